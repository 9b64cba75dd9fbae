/*
 * Runs the FetchDashboardCoroutine request with repository and id and stores its result in
 * ordersLiveData.
 */
package app.viewmodel

import app.base.CoroutineUtils
import app.network.requests.FetchDashboardCoroutine

suspend fun loadDashboardCoroutine(viewModel: SplashViewModel, id: String) = viewModel.ordersLiveData.setValue(CoroutineUtils.runSuspending { FetchDashboardCoroutine(viewModel.repository, id)() })
