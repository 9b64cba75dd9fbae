// Stand-in for the maker's base UI library (com.appmysite.baselibrary, not published), written from the app's calls.
package com.appmysite.baselibrary.homeScreen

import com.appmysite.baselibrary.model.AMSColorModel

data class AMSHomeScreenStyleData(
    val textAlign: String? = null,
    val backgroundColorObject: AMSColorModel? = null,
    val buttonShape: String? = null,
)
