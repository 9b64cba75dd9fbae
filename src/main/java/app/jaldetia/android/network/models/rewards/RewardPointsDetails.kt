package app.jaldetia.android.network.models.rewards

/**
 * A customer's reward points: the balance, what it is worth in the store's currency, and the
 * fewest points that can be redeemed. None until loaded.
 */
data class RewardPointsDetails(
    val points: Int = 0,
    val points_value: Double = 0.0,
    val min_redeem_points: Int = 0
)
