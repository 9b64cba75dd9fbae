/*
 * The shipping address in UserProfileData; every field is optional and, unlike Billing, it holds
 * no email or phone.
 */
package app.jaldetia.android.network.models.userProfile

data class Shipping(
    val first_name: String? = null,
    val last_name: String? = null,
    val company: String? = null,
    val address_1: String? = null,
    val address_2: String? = null,
    val city: String? = null,
    val state: String? = null,
    val postcode: String? = null,
    val country: String? = null
)
