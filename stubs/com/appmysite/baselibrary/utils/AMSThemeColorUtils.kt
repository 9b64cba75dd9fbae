// Stand-in for the maker's base UI library (com.appmysite.baselibrary, not published), written from the app's calls.
package com.appmysite.baselibrary.utils

import androidx.compose.ui.graphics.Color
import com.appmysite.baselibrary.model.AMSColorModel

/** Theme defaults; the stand-in has no theme of its own, so these are the library's plain defaults. */
object AMSThemeColorUtils {
    /** Drawable shown when there is no connection. */
    fun getNoInternet(): Int = android.R.drawable.ic_dialog_alert

    fun getProductDetailBackColor(): Color = Color.White

    val defaultBackgroundColor = Color.White
    val transPrimaryColor = Color.Black
    val transSecondaryColor = Color.DarkGray
    val transSecondary2Color = Color.Gray

    /** The address forms' colours. */
    fun getEPBackgroundColor(): Color = Color.White
    fun getEPBorderColor(): Color = Color.Gray
    fun getEPPrimaryColor(): Color = Color.Black
    fun getEPSecondaryColor(): Color = Color.DarkGray
    fun getCursorColor(): Color = Color.Black
    fun getEPLineColor(): Color = Color.LightGray
    fun getEPDropBackColor(): Color = Color.White

    /** A button's background: the model's first colour, or none. */
    fun getButtonBackColor(model: AMSColorModel?): Color? = model?.firstColorInt()?.let { Color(it) }
}
