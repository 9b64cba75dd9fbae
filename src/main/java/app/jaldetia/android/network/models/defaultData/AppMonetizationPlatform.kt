package app.jaldetia.android.network.models.defaultData

import java.io.Serializable
import java.util.ArrayList

/**
 * Legacy per-platform ad settings; a toggle of 1 enables the ads listed beside it.
 */
data class AppMonetizationPlatform(
    val blog_lists_page_toggle: Int? = null,
    val blog_lists_page_ads: ArrayList<AppMonetizationAd>? = null,
    val page_lists_toggle: Int? = null,
    val page_lists_ads: ArrayList<AppMonetizationAd>? = null
) : Serializable
