package app.network.requests

import app.base.CoroutineUtils
import app.jaldetia.android.network.models.rewards.EffectiveRewardsDiscountModel

/**
 * Takes the RewardsRepository, and the model is sent unchanged.
 */
suspend fun getEffectiveDiscountContinuation(repository: RewardsRepository, token: String, effectiveRewardsDiscountModel: EffectiveRewardsDiscountModel) = repository.apiService.getEffectiveDiscount(token, CoroutineUtils.buildHeaders(repository, null, 3), effectiveRewardsDiscountModel)
