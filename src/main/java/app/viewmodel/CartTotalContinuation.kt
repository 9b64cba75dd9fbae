package app.viewmodel

/**
 * Sets LiveData.value directly, so call this on the main thread.
 */
fun CartRewardsViewModel.cartTotal(total: Int) {
        rewardsCode.value = total
    }
