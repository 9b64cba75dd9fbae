package app.jaldetia.android.interfaces

import android.content.Context
import app.jaldetia.android.network.models.asyncDashboard.Value

/** The product list screen, as its paging source and view model report to it. */
interface ProductPagingInterface {
    /** Shows the list in place of the no-internet image. */
    fun showProductList()

    fun showNoInternet()

    /** Keeps products of the loaded pages, so taps on their rows can find them. */
    fun addProducts(items: List<Value>)

    /** The product count of the list. */
    fun onCountChanged(count: Int)

    /** The first page was empty or could not be loaded. */
    fun showEmptyState()

    /** A load ended; [success] false when it failed. */
    fun onProductsLoaded(success: Boolean)

    /** A tag for the request and the context to read stored data with. */
    fun getPagingContext(): Pair<String, Context>
}
