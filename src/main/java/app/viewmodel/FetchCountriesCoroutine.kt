package app.viewmodel

import app.base.CoroutineUtils
import app.network.requests.GetAllCountriesRequest

/**
 * setValue needs the main thread; the request is sent and its outcome stored as a Resource.
 */
suspend fun fetchCountriesCoroutine(viewModel: CartViewModel, id: String) = viewModel.countriesLiveData.setValue(CoroutineUtils.runSuspending { GetAllCountriesRequest(viewModel.repository, id)() })
