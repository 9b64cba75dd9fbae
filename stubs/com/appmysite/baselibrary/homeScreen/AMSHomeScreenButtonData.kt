// Stand-in for the maker's base UI library (com.appmysite.baselibrary, not published), written from the app's calls.
package com.appmysite.baselibrary.homeScreen

import com.appmysite.baselibrary.model.AMSColorItem

data class AMSHomeScreenButtonData(
    val sectionId: String?,
    val text: String,
    val style: AMSHomeScreenStyleData,
    val buttonTextColorObject: AMSColorItem?,
    val navigation: AMSHomeScreenNavigationTarget?,
)
