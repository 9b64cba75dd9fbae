// Stand-in for the maker's base UI library (com.appmysite.baselibrary, not published), written from the app's calls.
package com.appmysite.baselibrary.homeScreen

/** One section of the home screen: its id, its header and its content. */
data class AMSHomeScreenSectionData(val identifier: String?, val headerText: String?, val data: AMSHomeScreenContentData?)
