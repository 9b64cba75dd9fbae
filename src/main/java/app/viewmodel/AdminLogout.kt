/*
 * Runs the repository's admin logout and publishes its result to _logoutLiveData.
 */
package app.viewmodel

suspend fun MyAppsViewModel.logOutAdmin() {
        _logoutLiveData.value = repository.performAdminLogout()
    }
