// Stand-in for the maker's base UI library (com.appmysite.baselibrary, not published), written from the app's calls.
package com.appmysite.baselibrary.utils

/** The library's own header icons. The stand-in ships no images, so each is known by its name. */
object AMSIconUtils {
    class AMSIcon(val iconUrl: String)

    fun getHeaderHamburgerIconUrl() = AMSIcon("header_hamburger_menu")

    fun getHeaderBackIcon() = AMSIcon("header_back")
}
