package app.home

import android.os.Bundle
import app.homescreen.HomeScreenFragment
import app.homescreen.ProductDetailFragment
import app.homescreen.WebViewFragment
import app.jaldetia.android.network.ApiData
import app.jaldetia.android.ui.activities.HomeActivity

/**
 * Opens product [productId] from the home screen: as a web page when the product web view is on
 * and the product has a permalink, else as the product screen, with the product (as found in the
 * home sections) stored as the selected one.
 */
class ProductOpenCallback(private val fragment: HomeScreenFragment, private val productId: Long) : () -> Unit {
    override fun invoke() {
        val activity = fragment.activity as? HomeActivity ?: return
        val context = fragment.requireContext()
        val product = fragment.viewModel.rawSections
            .filter { HomeScreenContentMapper.asStringOrNull(it["item_type"]) == "products" }
            .flatMap { HomeScreenContentMapper.asMapList(HomeScreenContentMapper.asStringKeyMap(it["value"])?.get("products")).orEmpty() }
            .firstNotNullOfOrNull { item -> HomeScreenContentMapper.buildProductValue(item)?.takeIf { it.id == productId } }
        val webViewEnabled = ApiData.getInstance().getDefaultData(context)
            .theme?.app_settings?.product_settings?.enable_web_view_interface_bool == 1
        if (webViewEnabled && !product?.permalink.isNullOrEmpty()) {
            activity.openFragment(WebViewFragment().apply {
                arguments = Bundle().apply { putString("url", product?.permalink) }
            }, true)
        } else {
            product?.let { ApiData.getInstance().setSelectedProduct(context, it) }
            activity.openFragment(ProductDetailFragment().apply {
                arguments = Bundle().apply { putLong("product_id", productId) }
            }, true)
        }
    }
}
