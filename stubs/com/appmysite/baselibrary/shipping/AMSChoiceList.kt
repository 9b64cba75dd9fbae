// Stand-in for the maker's base UI library (com.appmysite.baselibrary, not published), written from the app's calls.
package com.appmysite.baselibrary.shipping

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import com.appmysite.baselibrary.model.AMSColorItem

/** A list of choices (one picked at a time) above a button that hands the pick to [listener]. */
open class AMSChoiceList<T> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /** Called with the picked choice when the button is tapped. */
    var listener: ((T) -> Unit)? = null

    init {
        orientation = VERTICAL
    }

    protected fun show(choices: List<Pair<T, String>>, buttonText: String, buttonColor: Color?, textColor: AMSColorItem?) {
        removeAllViews()
        val group = RadioGroup(context)
        choices.forEachIndexed { index, (_, label) ->
            group.addView(RadioButton(context).apply { id = index + 1; text = label })
        }
        group.check(1)
        addView(group)
        addView(Button(context).apply {
            text = buttonText
            buttonColor?.let { setBackgroundColor(it.toArgb()) }
            textColor?.toColorInt()?.let(::setTextColor)
            setOnClickListener { choices.getOrNull(group.checkedRadioButtonId - 1)?.let { listener?.invoke(it.first) } }
        })
    }
}
