package app.viewmodel

/**
 * The server's answer to an effective rewards discount request (RewardsViewModel.loadDiscount):
 * the discount, the points it takes and the code it is applied under.
 */
data class RewardsDiscountResponse(
    val discount: Double = 0.0,
    val points: Int = 0,
    val code: String = ""
)
