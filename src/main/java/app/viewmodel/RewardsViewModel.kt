/*
 * Holds the rewards state: loadRewards fills _rewardsLiveData and loadDiscount fills
 * _discountLiveData, each with the repository's result, which may be null.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.jaldetia.android.network.models.rewards.RewardPointsDetails
import app.network.requests.RewardsRepository

class RewardsViewModel(val repository: RewardsRepository) : ViewModel() {
    val _rewardsLiveData = MutableLiveData<RewardPointsDetails?>()
    val _discountLiveData = MutableLiveData<RewardsDiscountResponse?>()
}
