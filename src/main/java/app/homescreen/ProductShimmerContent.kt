/*
 * Composable that draws the product list-detail shimmer, styled by the listing page's image shape
 * and ratio from the fragment's theme settings.
 */
package app.homescreen

import androidx.compose.runtime.Composable
import com.appmysite.baselibrary.shimmerCompose.AMSShimmerCompose

internal class ProductShimmerContent(
    private val fragment: ProductDetailFragment
) {
    @Composable
    internal operator fun invoke() {
        // Calling toString() on a null chain gives the text "null", so missing settings still pass
        // a string.
        AMSShimmerCompose.ProductListDetailsShimmer(
            false,
           fragment.defaultData.theme?.app_settings?.product_settings?.image_shape_on_listing_page.toString(),
            fragment.defaultData.theme?.app_settings?.product_settings?.image_ratio_on_listing_page.toString()
        )
    }

}
