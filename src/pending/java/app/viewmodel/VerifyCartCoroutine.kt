package app.viewmodel

import app.jaldetia.android.network.models.cart.VerifyCartItems
import app.network.requests.VerifyCartItemsRequest

/**
 * setValue needs the main thread; a null key is passed through unchanged.
 */
suspend fun verifyCartCoroutine(viewModel: CartViewModel, id: VerifyCartItems, key: String?) = viewModel.verifyResult.setValue(VerifyCartItemsRequest(viewModel.repository, id, key))
