package fragments

import app.homescreen.StringCallback
import app.jaldetia.android.network.models.checkoutFields.CheckoutField

/**
 * Receives what the user entered in one checkout field and keeps it in the field. [kind] tells the
 * field's type and section apart (15 to 24 billing, 8 to 14 and 25 to 27 shipping; see
 * TargetFunctionDispatcher kind 25).
 */
class CheckoutFieldCallback(private val field: CheckoutField, val kind: Int) : StringCallback {
    override fun invoke(value: String) {
        field.value = value
    }
}
