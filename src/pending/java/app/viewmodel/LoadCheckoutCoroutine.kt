package app.viewmodel

import app.network.requests.GetPaymentMethodsRequest

/**
 * setValue needs the main thread; a null id is passed through unchanged.
 */
suspend fun loadCheckoutCoroutine(viewModel: CheckoutViewModel, id: String?) = viewModel.checkoutLiveData.setValue(GetPaymentMethodsRequest(viewModel.repository, id))
