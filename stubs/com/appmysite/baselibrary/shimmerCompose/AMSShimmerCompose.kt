// Stand-in for the maker's base UI library (com.appmysite.baselibrary, not published), written from the app's calls.
package com.appmysite.baselibrary.shimmerCompose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** Loading placeholders. */
object AMSShimmerCompose {
    /** A plain grey block where a product's details will show; shape and ratio are not drawn. */
    @Composable
    fun ProductListDetailsShimmer(isGrid: Boolean, imageShape: String, imageRatio: String) {
        Box(Modifier.fillMaxWidth().height(240.dp).background(Color.LightGray))
    }
}
