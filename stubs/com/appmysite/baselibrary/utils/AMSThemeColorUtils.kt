// Stand-in for the maker's base UI library (com.appmysite.baselibrary, not published), written from the app's calls.
package com.appmysite.baselibrary.utils

import androidx.compose.ui.graphics.Color

/** Theme defaults; the stand-in has no theme of its own, so these are the library's plain defaults. */
object AMSThemeColorUtils {
    /** Drawable shown when there is no connection. */
    fun getNoInternet(): Int = android.R.drawable.ic_dialog_alert

    fun getProductDetailBackColor(): Color = Color.White

    val defaultBackgroundColor = Color.White
    val transPrimaryColor = Color.Black
    val transSecondaryColor = Color.DarkGray
    val transSecondary2Color = Color.Gray
}
