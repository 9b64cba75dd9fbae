package app.viewmodel

import app.network.requests.GetRewardsAndPointsRequest

/**
 * setValue needs the main thread; a null id is passed through unchanged.
 */
suspend fun fetchOrderCoroutine(viewModel: CartViewModel, id: String?) = viewModel.itemsLiveData.setValue(GetRewardsAndPointsRequest(viewModel.repository, id))
