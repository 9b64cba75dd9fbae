package app.jaldetia.android.network.models.shipping

/**
 * Has no properties; only its type carries meaning.
 */
class ShippingMethodModel
