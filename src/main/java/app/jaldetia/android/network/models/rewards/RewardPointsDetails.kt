package app.jaldetia.android.network.models.rewards

/**
 * A customer's reward points, none until loaded.
 */
class RewardPointsDetails
