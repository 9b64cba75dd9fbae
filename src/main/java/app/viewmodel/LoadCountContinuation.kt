package app.viewmodel

/**
 * Writes the repository result through LiveData.value; main thread only.
 */
suspend fun OrdersViewModel.loadCount() {
        _ordersLiveData.value = repository.performAdminLogout()
    }
