/*
 * Fetches menuSlug's menu, passing false, and publishes it as the secondary menu.
 */
package app.viewmodel

suspend fun MenuViewModel.loadSecondaryMenu(url: String, menuSlug: String) {
        _secondaryMenuLiveData.value = repository.getMenu(url, menuSlug, false)
    }
