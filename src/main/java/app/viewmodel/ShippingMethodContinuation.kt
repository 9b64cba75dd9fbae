/*
 * Requests shipping methods for the method id and data, storing the repository's result in
 * shippingResult.
 */
package app.viewmodel

import app.jaldetia.android.network.models.shipping.ShippingMethodModel

suspend fun ShippingViewModel.selectShippingMethod(methodId: String, data: ShippingMethodModel) {
        shippingResult.value = repository.getShippingMethods(methodId, data)
    }
