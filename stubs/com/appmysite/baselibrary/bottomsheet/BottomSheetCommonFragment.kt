// Stand-in for the maker's base UI library (com.appmysite.baselibrary, not published), written from the app's calls.
package com.appmysite.baselibrary.bottomsheet

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment

interface BottomSheetListener {
    fun onPositiveClick()
    fun onNegativeClick()
}

/** The texts and options of a [BottomSheetCommonFragment]. */
class BottomSheetModel {
    internal var title = ""
    internal var description = ""
    internal var positive = ""
    internal var negative = ""
    internal var cross = false
    internal var cancellable = true

    fun setDialogTitle(text: String) { title = text }
    fun setDialogDescription(text: String) { description = text }
    fun setPositiveButtonText(text: String) { positive = text }
    fun setNegativeButtonText(text: String) { negative = text }
    fun setShowCrossButton(show: Boolean) { cross = show }
    fun setCancellableOnTouchOutside(cancellable: Boolean) { this.cancellable = cancellable }
}

/** A sheet with a title, a description and two buttons (and a cross that only closes it), shown as a dialog. */
class BottomSheetCommonFragment : DialogFragment() {
    private var config = BottomSheetModel()
    private var listener: BottomSheetListener? = null

    fun setConfig(config: BottomSheetModel) {
        this.config = config
    }

    fun setListener(listener: BottomSheetListener) {
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
            .setTitle(config.title)
            .setMessage(config.description)
            .setPositiveButton(config.positive) { _, _ -> listener?.onPositiveClick() }
            .setNegativeButton(config.negative) { _, _ -> listener?.onNegativeClick() }
        if (config.cross) builder.setNeutralButton("✕", null)
        return builder.create().apply { setCanceledOnTouchOutside(config.cancellable) }
    }
}
