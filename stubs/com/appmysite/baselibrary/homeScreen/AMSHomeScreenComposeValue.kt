// Stand-in for the maker's base UI library (com.appmysite.baselibrary, not published), written from the app's calls.
package com.appmysite.baselibrary.homeScreen

import com.appmysite.baselibrary.model.AMSColorItem

/** Everything [AMSHomeScreenComposeView] draws, and the listener its controls report to. */
data class AMSHomeScreenComposeValue(
    val homeScreenData: AMSHomeScreenData?,
    val headerData: AMSHomeScreenHeaderData?,
    val headerIconData: AMSHomeScreenHeaderIconData?,
    val listener: AMSHomeScreenListener,
    val isDarkMode: Boolean,
    val shouldShowMenuIcon: Boolean,
    val shouldShowBackIcon: Boolean,
    val isHeaderIconBlack: Boolean,
    val isFreePlan: Boolean,
    val headerSeparatorColor: AMSColorItem?,
    val headerTextColor: AMSColorItem?,
    val isLoading: Boolean,
    val isRefreshing: Boolean,
    val headerHeight: Int,
    val topPadding: Int,
    val bottomPadding: Int,
    val bottomBarHeight: Int,
    val showError: Boolean,
    val scrollToTopKey: Int,
    val refreshKey: Long,
    val isUserLoggedIn: Boolean,
    val loadingSectionIds: Set<String>,
    val loadMoreKey: Int,
    val hasMoreSections: Boolean,
)
