// Stand-in for the maker's base UI library (com.appmysite.baselibrary, not published), written from the app's calls.
package com.appmysite.baselibrary.utils

import android.graphics.Typeface

/** The downloaded theme fonts, set by the app's font loading (from a worker thread); library texts use them. */
object AMSFontUtils {
    @Volatile var hasDynamicFonts = false
    @Volatile var currentHeadingTypeface: Typeface? = null
    @Volatile var currentParagraphTypeface: Typeface? = null
}
