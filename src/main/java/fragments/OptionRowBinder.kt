package fragments

import android.view.View
import android.widget.CheckBox
import app.jaldetia.android.R
import app.jaldetia.android.network.models.checkoutFields.MultipleOptionData
import listeners.CheckedChangeListener

/**
 * Four-argument function whose behaviour is selected by [caseIndex].
 */
class OptionRowBinder(
    @JvmField val captured: Any?,
    @JvmField val caseIndex: Int
) : Function4<Any?, Any?, Any?, Any?, Any?> {
    /**
     * Every index binds one option row, and captured must be an ArrayList or null.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        when (caseIndex) {
            else -> {
                p1 as Int
                val option = p2 as MultipleOptionData
                p3 as List<*>
                val view = p4 as View
                // The row view must contain R.id.checkbox. Otherwise findViewById returns null and
                // setting the text throws.
                val checkbox = view.findViewById<CheckBox>(R.id.checkbox)
                checkbox.text = option.name
                checkbox.isChecked = option.isSelected
                // The listener gets the captured list and this checkbox.
                checkbox.setOnCheckedChangeListener(CheckedChangeListener(0, captured as ArrayList<*>?, checkbox))
                return Unit
            }
        }
    }
}
