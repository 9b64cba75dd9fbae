package app.homescreen

import android.widget.Toast

/**
 * Shows the (translated) message about a missing address field on the cart's address step.
 * [variant] tells which field it is (see NavigationTask's address check).
 */
class CartMessageCallback(private val fragment: CartAddressFragment, private val variant: Int) : (String) -> Unit {
    override fun invoke(message: String) {
        fragment.context?.let { Toast.makeText(it, message, Toast.LENGTH_SHORT).show() }
    }
}
