package app.ui.listeners

import android.widget.CompoundButton
import app.homescreen.StringCallback

class CheckedChangeListener(val target: Any, val kind: Int) :
    CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // The kind decides how target is cast, so a target of the wrong type throws
        // ClassCastException on the first check change rather than at construction.
        when (kind) {
            // Every kind receives the checked state as the text "true" or "false".
            1 -> (target as StringCallback).invoke(isChecked.toString())
            else -> @Suppress("UNCHECKED_CAST") (target as (String) -> Unit).invoke(isChecked.toString())
        }
    }
}
