package app.jaldetia.android.network.models.userProfile

/** The signed-in user's profile: the name and email, and the billing and shipping addresses. */
data class UserProfileData(
    val first_name: String? = null,
    val last_name: String? = null,
    val email: String? = null,
    val billing: Billing? = null,
    val shipping: Shipping? = null
)
