/*
 * Sends EditProfileContinuation with id, key and cartItems and sets shippingMethods; setValue
 * needs the main thread.
 */
package app.viewmodel

import app.base.CoroutineUtils
import app.network.requests.EditProfileContinuation

suspend fun loadResultCoroutine(viewModel: ShippingViewModel, id: String, key: String, cartItems: HashMap<String, Any>) = viewModel.shippingMethods.setValue(CoroutineUtils.runSuspending { EditProfileContinuation(viewModel.repository, id, key, cartItems)() })
