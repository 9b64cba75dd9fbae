// Stand-in for the maker's base UI library (com.appmysite.baselibrary, not published), written from the app's calls.
package com.appmysite.baselibrary.utils

import android.graphics.Typeface
import androidx.compose.ui.text.font.FontFamily

/** The downloaded theme fonts, set by the app's font loading (from a worker thread); library texts use them. */
object AMSFontUtils {
    @Volatile var hasDynamicFonts = false
    @Volatile var currentHeadingTypeface: Typeface? = null
    @Volatile var currentParagraphTypeface: Typeface? = null

    /** The paragraph font for Compose texts, while one is loaded. */
    val currentParagraphFont: FontFamily?
        get() = currentParagraphTypeface?.let { FontFamily(androidx.compose.ui.text.font.Typeface(it)) }

    /** The font of the review and address screens: the paragraph font, else the default one. */
    val reviewScreenFont: FontFamily
        get() = currentParagraphFont ?: FontFamily.Default
}
