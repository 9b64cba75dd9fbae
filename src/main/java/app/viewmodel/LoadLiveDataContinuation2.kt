package app.viewmodel

/**
 * Writes LiveData.value directly, so it must run on the main thread.
 */
suspend fun ProductViewModel.loadState(id: String, token: String) {
        _stateLiveData.value = repository.getMenu(id, token, false)
    }
