package app.homescreen

import com.appmysite.baselibrary.utils.AMSThemeColorUtils
import fragments.CheckoutFieldEditorFragment

/**
 * The checkout fields screen as TextFieldFocusListener names it: a focused field hands its action
 * here, and its end icon takes [focusColor]. TitleBarHost is this screen.
 */
open class CheckoutFieldsFragment : CheckoutFieldEditorFragment() {
    /** The focused field's icon colour, packed as Compose keeps colours. */
    @JvmField val focusColor: Long = AMSThemeColorUtils.getCursorColor().value.toLong()

    fun onFieldFocused(action: TextFieldFocusAction) = action()
}
