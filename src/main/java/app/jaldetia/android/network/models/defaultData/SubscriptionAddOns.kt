/*
 * Two optional add-ons: the consent form and in-app purchases.
 */
package app.jaldetia.android.network.models.defaultData

import java.io.Serializable

data class SubscriptionAddOns(
    val consent_form_feature: ConsentFormFeature? = null,
    val iap: IapAddOn? = null
) : Serializable
