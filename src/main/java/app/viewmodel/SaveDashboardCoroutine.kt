/*
 * Fetches dashboard data for key and keeps it in ApiData only when the response is a success.
 */
package app.viewmodel

import app.jaldetia.android.network.ApiData
import app.jaldetia.android.network.Resource
import app.jaldetia.android.network.models.asyncDashboard.DashboardData
import app.network.requests.fetchDashboardData

suspend fun saveDashboardCoroutine(viewModel: SplashViewModel, key: String) {
    val resp = fetchDashboardData(viewModel.repository, key)
    if (resp is Resource.Success) {
        // A successful value that is not DashboardData makes this cast throw.
        ApiData.instance.setDashboardData(viewModel.getApplication(), resp.value as DashboardData)
    }
}
