package app.jaldetia.android.network.models.rewards

/** Body of the rewards discount request: the user's points to redeem against the cart's total. */
data class EffectiveRewardsDiscountModel(
    val user_id: String,
    val points: Int,
    val cart_total: Double
)
