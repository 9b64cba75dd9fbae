/*
 * Listens for focus changes on a checkout text field. When the field gains focus, it reports a new
 * TextFieldFocusAction to the fragment and then tints the layout's end icon with the fragment's
 * focus colour. Losing focus does nothing.
 */
package app.homescreen;

import android.graphics.drawable.Drawable;
import android.view.View;

import android.graphics.Color;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import kotlin.jvm.functions.Function1;

public final class TextFieldFocusListener implements View.OnFocusChangeListener {
    public final TextInputEditText editText;
    public final CheckoutFieldsFragment fragment;
    public final Function1 callback;
    public final TextInputLayout layout;

    public TextFieldFocusListener(CheckoutFieldsFragment fragment, TextInputLayout layout, TextInputEditText editText, Function1 callback) {
        this.fragment = fragment;
        this.layout = layout;
        this.editText = editText;
        this.callback = callback;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            this.fragment.onFieldFocused(new TextFieldFocusAction(this.editText, this.callback, 1));
            Drawable endIconDrawable = this.layout.getEndIconDrawable();
            // The layout may have no end icon, and then only the focus report happens.
            if (endIconDrawable != null) {
                // Color.toArgb turns the fragment's focus colour into the packed ARGB int that
                // setTint takes.
                endIconDrawable.setTint(Color.toArgb(this.fragment.focusColor));
            }
        }
    }
}
