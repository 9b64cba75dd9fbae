/*
 * Runs FetchAllSettingsCoroutine with a possibly null id and sets dashboardLiveData, which
 * loadDashboard then reads.
 */
package app.viewmodel

import app.base.CoroutineUtils
import app.network.requests.FetchAllSettingsCoroutine

suspend fun fetchDashboardCoroutine(viewModel: SplashViewModel, id: String?) = viewModel.dashboardLiveData.setValue(CoroutineUtils.runSuspending { FetchAllSettingsCoroutine(viewModel.repository, id)() })
