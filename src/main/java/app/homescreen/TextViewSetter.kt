/*
 * Sets the given string as the text of the held TextView.
 */
package app.homescreen

import android.widget.TextView

internal class TextViewSetter(
    private val textView: TextView,
    private val descriptorValue: Int
) : Function1<String, Unit> {
    override fun invoke(text: String) {
        // Every branch, else included, makes the same setText call, so any descriptor value, for
        // example 3 or 42, gives the same result.
        when (descriptorValue) {
            0 -> textView.setText(text)
            1 -> textView.setText(text)
            2 -> textView.setText(text)
            3 -> textView.setText(text)
            4 -> textView.setText(text)
            5 -> textView.setText(text)
            6 -> textView.setText(text)
            7 -> textView.setText(text)
            8 -> textView.setText(text)
            else -> textView.setText(text)
        }
    }
}
