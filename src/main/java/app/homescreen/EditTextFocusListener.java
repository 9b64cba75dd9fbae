/*
 * Listens for focus changes on a text field. Each time the field gains focus, it hands the host a
 * new EditTextFocusAction built from the field and the callback. Losing focus does nothing.
 */
package app.homescreen;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;

public final class EditTextFocusListener implements View.OnFocusChangeListener {
    public final TextInputEditText editText;
    public final StringCallback callback;
    public final TitleBarHost host;

    public EditTextFocusListener(TitleBarHost host, TextInputEditText editText, StringCallback callback) {
        this.host = host;
        this.editText = editText;
        this.callback = callback;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            // A fresh action is built on every focus gain, so repeated focus events each reach the
            // host separately.
            this.host.onInputFocused(new EditTextFocusAction(this.editText, this.callback, 0));
        }
    }
}
