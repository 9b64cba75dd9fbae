package app.viewmodel

import app.jaldetia.android.network.models.cart.VerifyCartItems
import app.base.CoroutineUtils
import app.network.requests.VerifyCartItemsRequest

/**
 * setValue needs the main thread; the request is sent and its outcome stored as a Resource.
 */
suspend fun verifyCartCoroutine(viewModel: CartViewModel, id: VerifyCartItems, key: String) = viewModel.verifyResult.setValue(CoroutineUtils.runSuspending { VerifyCartItemsRequest(viewModel.repository, id, key)() })
