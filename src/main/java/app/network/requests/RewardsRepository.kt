package app.network.requests

import app.jaldetia.android.network.ApiInterface
import app.base.CoroutineUtils
import app.jaldetia.android.network.models.rewards.EffectiveRewardsDiscountModel

/**
 * Only exposes apiService; everything else comes from CoroutineUtils.
 */
class RewardsRepository(
    val apiService: ApiInterface
) : CoroutineUtils() {
    /** The reward points at [token] (the user's rewards URL), or null when the server gives none. */
    suspend fun getRewardsAndPoints(token: String) = runSuspending { getRewardsAndPointsContinuation(this, token) }.data

    /** The discount that redeeming the [model]'s points gives, or null when the server refuses it. */
    suspend fun getEffectiveRewardsDiscount(code: String, model: EffectiveRewardsDiscountModel) =
        runSuspending { getEffectiveDiscountContinuation(this, code, model) }.data
}
