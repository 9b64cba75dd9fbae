package app.viewmodel

import com.appmysite.baselibrary.homeScreen.AMSHomeScreenData

/**
 * What the home screen shows at one moment. [refreshKey] changes on every forced refresh, so two
 * states with the same content still differ.
 */
data class HomeScreenState(
    val homeScreenData: AMSHomeScreenData? = null,
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val showError: Boolean = false,
    val hasMoreSections: Boolean = false,
    val loadingSectionIds: Set<String> = emptySet(),
    val filters: Map<String, String> = emptyMap(),
    val refreshKey: Long = 0L,
    val scrollToTopKey: Int = 0,
    val loadMoreKey: Int = 0,
    val headerHeight: Int = 0,
    val topPadding: Int = 0,
    val bottomPadding: Int = 0,
    val bottomBarHeight: Int = 0,
)
