/*
 * Sends the admin logout request with the repository's request headers.
 */
package app.network.requests

class PerformAdminLogoutContinuation(
    private val repository: MyAppsRepository
) {
    suspend operator fun invoke() = repository.apiService.performAdminLogout(repository.requestHeaders())
}
