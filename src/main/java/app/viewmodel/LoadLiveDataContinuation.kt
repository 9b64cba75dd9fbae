package app.viewmodel

/**
 * Sets LiveData.value directly, so this must run on the main thread.
 */
suspend fun ProductViewModel.loadProduct(id: String, token: String) {
        _productLiveData.value = repository.getMenu(id, token, true)
    }
