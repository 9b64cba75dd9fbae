/*
 * Holds the home screen header: an optional logo and an optional list of items.
 */
package app.jaldetia.android.network.models.defaultData

import java.io.Serializable

data class HomeScreenHeader(
    val logo: HomeScreenHeaderLogo? = null,
    val items: List<HomeScreenHeaderItem>? = null
): Serializable
