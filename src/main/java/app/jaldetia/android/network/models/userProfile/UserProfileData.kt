package app.jaldetia.android.network.models.userProfile

/** The signed-in user's profile: the billing and shipping addresses. */
data class UserProfileData(
    val billing: Billing? = null,
    val shipping: Shipping? = null
)
