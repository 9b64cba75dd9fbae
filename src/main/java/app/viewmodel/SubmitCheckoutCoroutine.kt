/*
 * Runs CreateOrderRequest and sets submitResult; the request takes data before key, unlike this
 * function's parameter order.
 */
package app.viewmodel

import app.base.CoroutineUtils
import app.network.requests.CreateOrderRequest

suspend fun submitCheckoutCoroutine(viewModel: CheckoutViewModel, id: String, key: HashMap<String, Any>, data: String) = viewModel.submitResult.setValue(CoroutineUtils.runSuspending { CreateOrderRequest(viewModel.repository, id, data, key)() })
