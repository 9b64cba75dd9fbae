/*
 * Holds the views of the layout_custom_field_textarea layout: the inflate overloads build the
 * tree, and bind casts the root to LinearLayout and finds the tvLabel text view and the etValue
 * edit field once, so callers reach both through fields.
 */
package app.jaldetia.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import app.jaldetia.android.R

/** View binding of layout/layout_custom_field_textarea.xml, as the Android build generates it. */
class LayoutCustomFieldTextareaBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val tvLabel: TextView,
    @JvmField val etValue: EditText
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): LayoutCustomFieldTextareaBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LayoutCustomFieldTextareaBinding {
            val root = inflater.inflate(R.layout.layout_custom_field_textarea, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Steps run in argument order: first the root cast, then tvLabel, then etValue; the first
         * failure throws, so a missing etValue is reported only after tvLabel has been found.
         */
        @JvmStatic
        fun bind(rootView: View): LayoutCustomFieldTextareaBinding = LayoutCustomFieldTextareaBinding(
            rootView as LinearLayout,
            ViewCompat.requireViewById(rootView, R.id.tvLabel),
            ViewCompat.requireViewById(rootView, R.id.etValue)
        )
    }
}
