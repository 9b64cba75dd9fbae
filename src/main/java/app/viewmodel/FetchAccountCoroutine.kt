/*
 * Runs GetInitDataRequest with the repository and id, then sets accountLiveData, which
 * fetchInitData reads next.
 */
package app.viewmodel

import app.base.CoroutineUtils
import app.network.requests.GetInitDataRequest

suspend fun fetchAccountCoroutine(viewModel: SplashViewModel, id: String) = viewModel.accountLiveData.setValue(CoroutineUtils.runSuspending { GetInitDataRequest(viewModel.repository, id)() })
