package app.homescreen

import android.app.DatePickerDialog
import app.jaldetia.android.dao.TaggedFunctionDispatcher
import com.google.android.material.textfield.TextInputEditText
import java.util.Calendar
import java.util.Locale

/**
 * What a checkout date field does once it takes focus (EditTextFocusListener): a calendar opens,
 * and the date picked (yyyy-MM-dd) goes into the field and to its callback (TaggedFunctionDispatcher
 * 16 for [mode] 0, a field of the checkout's title bar host; 18 otherwise).
 */
open class EditTextFocusAction(private val editText: TextInputEditText, private val callback: (String) -> Unit, val mode: Int) : () -> Unit {
    override fun invoke() {
        val today = Calendar.getInstance()
        DatePickerDialog(editText.context, { _, year, month, day ->
            val date = String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day)
            TaggedFunctionDispatcher(if (mode == 0) 16 else 18, editText, callback)(date)
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show()
    }
}

/** The same action for a field of the checkout fields screen (TextFieldFocusListener, [mode] 1). */
class TextFieldFocusAction(editText: TextInputEditText, callback: (String) -> Unit, mode: Int) : EditTextFocusAction(editText, callback, mode)
