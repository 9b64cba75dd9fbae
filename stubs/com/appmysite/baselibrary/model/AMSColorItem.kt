// Stand-in for the maker's base UI library (com.appmysite.baselibrary, not published), written from the app's calls.
package com.appmysite.baselibrary.model

import android.graphics.Color
import kotlin.math.roundToInt

class AMSColorItem {
    var hex: String? = null
        @JvmName("assignHex") set
    var alpha = 1f
    /** Position of the colour in a gradient; "" for a plain colour. */
    var location: String = ""

    fun setHex(hex: String) {
        this.hex = hex
    }

    /** The colour as ARGB with [alpha] applied, or null when [hex] is missing or not a colour. */
    internal fun toColorInt(): Int? {
        val rgb = hex?.let { runCatching { Color.parseColor(it) }.getOrNull() } ?: return null
        return (rgb and 0xFFFFFF) or ((alpha.coerceIn(0f, 1f) * 255).roundToInt() shl 24)
    }
}
