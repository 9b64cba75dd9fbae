@file:JvmName("ComposeCalls")

package app.homescreen

import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

/*
 * Compose's Text and Icon for the Java content slots: their own JVM names end in a hash
 * (Text-4IGK_g, Icon-ww6aTOc), which Java cannot name. Colours come as Compose's packed longs.
 */

@Composable
fun JavaText(text: String, color: Long, fontWeight: FontWeight?, fontFamily: FontFamily?) =
    Text(text, color = Color(color.toULong()), fontWeight = fontWeight, fontFamily = fontFamily)

@Composable
fun JavaIcon(imageVector: ImageVector, contentDescription: String?, tint: Long) =
    Icon(imageVector, contentDescription, tint = Color(tint.toULong()))
