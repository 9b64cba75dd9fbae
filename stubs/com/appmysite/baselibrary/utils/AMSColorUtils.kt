// Stand-in for the maker's base UI library (com.appmysite.baselibrary, not published), written from the app's calls.
package com.appmysite.baselibrary.utils

import com.appmysite.baselibrary.model.AMSColorModel

object AMSColorUtils {
    /** Whether the app may work from stored data while offline; the app sets it from its default data. */
    @JvmField
    var isOfflineModeEnabled = false

    /** Remembered layout direction; library views lay themselves out right to left when set. */
    internal var rtl = false

    /** The theme's button colours, when the app has set them. */
    @JvmField
    var buttonBackgroundColor: AMSColorModel? = null
    @JvmField
    var buttonCustomTextColor: AMSColorModel? = null

    fun getButtonBackgroundColor(): AMSColorModel? = buttonBackgroundColor

    fun getButtonCustomTextColor(): AMSColorModel? = buttonCustomTextColor

    fun isOfflineModeEnabled(): Boolean = isOfflineModeEnabled

    fun setRTL(isRTL: Boolean) {
        rtl = isRTL
    }

    /** The free plan would mark the app's screens; the stand-in serves a paid plan. */
    fun isFreePlan(): Boolean = false

    enum class ColorMode(val statusString: String) { LIGHT("light"), DARK("dark"), DEFAULT("default") }
}
