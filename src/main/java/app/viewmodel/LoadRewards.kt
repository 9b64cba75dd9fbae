package app.viewmodel

/**
 * Assigns LiveData.value directly; only call this from the main thread.
 */
suspend fun RewardsViewModel.loadRewards(token: String) {
        _rewardsLiveData.value = repository.getRewardsAndPoints(token)
    }
