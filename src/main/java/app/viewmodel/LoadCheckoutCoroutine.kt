package app.viewmodel

import app.base.CoroutineUtils
import app.network.requests.GetPaymentMethodsRequest

/**
 * setValue needs the main thread; the request is sent and its outcome stored as a Resource.
 */
suspend fun loadCheckoutCoroutine(viewModel: CheckoutViewModel, id: String) = viewModel.checkoutLiveData.setValue(CoroutineUtils.runSuspending { GetPaymentMethodsRequest(viewModel.repository, id)() })
