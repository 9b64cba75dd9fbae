package listeners

import android.widget.CheckBox
import android.widget.CompoundButton
import app.jaldetia.android.network.models.checkoutFields.MultipleOptionData

/**
 * A checkbox row of a multi-select checkout field (fragments.OptionRowBinder): ticking or
 * unticking [checkBox] marks the option it shows in [options] (kind 0).
 */
class CheckedChangeListener(val kind: Int, private val options: ArrayList<*>?, private val checkBox: CheckBox) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        options?.filterIsInstance<MultipleOptionData>()?.firstOrNull { it.name == checkBox.text.toString() }?.isSelected = isChecked
    }
}
