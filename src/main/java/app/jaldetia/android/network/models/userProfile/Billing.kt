/*
 * The billing address in UserProfileData; every field is optional and, unlike Shipping, it also
 * holds email and phone.
 */
package app.jaldetia.android.network.models.userProfile

data class Billing(
    val first_name: String? = null,
    val last_name: String? = null,
    val email: String? = null,
    val phone: String? = null,
    val country: String? = null,
    val address_1: String? = null,
    val address_2: String? = null,
    val company: String? = null,
    val city: String? = null,
    val state: String? = null,
    val postcode: String? = null
)
