/*
 * Draws a full-size box in the theme's product detail background colour, with the no-products
 * message centred and padded by 24 dp.
 */
package app.homescreen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.jaldetia.android.R
import com.appmysite.baselibrary.utils.AMSThemeColorUtils

/** Fills the list's place with the "nothing found" message. */
@Composable
fun EmptyState() {
    // fillMaxSize takes all the space the parent allows, so the message sits in the middle of the
    // area the list would fill.
    Box(
        modifier = Modifier.fillMaxSize().background(AMSThemeColorUtils.getProductDetailBackColor()),
        contentAlignment = Alignment.Center
    ) {
        Text(text = stringResource(R.string.no_products_found), modifier = Modifier.padding(24.dp))
    }
}
