/*
 * The app's settings in general, product, post and CMS sections, each optional.
 */
package app.jaldetia.android.network.models.defaultData

import java.io.Serializable

data class AppSettings(
    val general_settings: GeneralSettings? = null,
    val product_settings: ProductSettings? = null,
    val post_settings: PostSettings? = null,
    val cms_settings: CmsSettings? = null
) : Serializable
