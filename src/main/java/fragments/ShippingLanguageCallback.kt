package fragments

import android.widget.Toast

/** Shows the shipping methods' message, once translated, while the screen is there ([kind] 3: a failure, 4: no answer). */
class ShippingLanguageCallback(private val fragment: ShippingMethodFragment, private val kind: Int) : (String) -> Unit {
    override fun invoke(message: String) {
        if (fragment.isAdded) Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_SHORT).show()
    }
}
