package app.viewmodel

import app.base.CoroutineUtils
import app.network.requests.GetRewardsAndPointsRequest

/**
 * setValue needs the main thread; the request is sent and its outcome stored as a Resource.
 */
suspend fun fetchOrderCoroutine(viewModel: CartViewModel, id: String) = viewModel.itemsLiveData.setValue(CoroutineUtils.runSuspending { GetRewardsAndPointsRequest(viewModel.repository, id)() })
