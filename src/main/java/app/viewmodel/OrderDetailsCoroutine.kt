/*
 * Runs GetOrderDetailsRequest with id and the GetOrderDetails query, then sets
 * orderDetailsLiveData; callers must be on the main thread.
 */
package app.viewmodel

import app.base.CoroutineUtils
import app.jaldetia.android.network.models.order.GetOrderDetails
import app.network.requests.GetOrderDetailsRequest

suspend fun orderDetailsCoroutine(viewModel: CheckoutViewModel, id: String, query: GetOrderDetails) = viewModel.orderDetailsLiveData.setValue(CoroutineUtils.runSuspending { GetOrderDetailsRequest(viewModel.repository, id, query)() })
