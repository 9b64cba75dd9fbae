package app.viewmodel

import app.jaldetia.android.network.models.rewards.EffectiveRewardsDiscountModel

/**
 * Assigns LiveData.value directly; callers must be on the main thread.
 */
suspend fun RewardsViewModel.loadDiscount(code: String, model: EffectiveRewardsDiscountModel) {
        _discountLiveData.value = repository.getEffectiveRewardsDiscount(code, model)
    }
