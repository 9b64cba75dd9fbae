/*
 * Fetches menuSlug's menu, passing true, and publishes it as the primary menu.
 */
package app.viewmodel

suspend fun MenuViewModel.loadPrimaryMenu(url: String, menuSlug: String) {
        _primaryMenuLiveData.value = repository.getMenu(url, menuSlug, true)
    }
