package app.viewmodel

import app.network.requests.GetAllCountriesRequest

/**
 * setValue needs the main thread; a null id is passed through unchanged.
 */
suspend fun fetchCartCoroutine(viewModel: CartViewModel, id: String?) = viewModel.cartLiveData.setValue(GetAllCountriesRequest(viewModel.repository, id))
