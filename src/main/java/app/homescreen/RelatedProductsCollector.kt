package app.homescreen

import app.viewmodel.ProductDetailsViewModel
import collectors.PagingDataSubmitter
import com.appmysite.baselibrary.custompost.AMSRelatedProductsPagingAdapter
import kotlinx.coroutines.CoroutineScope

// Coroutine body that feeds the view model's related products flow into the adapter.
fun ProductDetailFragment.collectRelatedProducts(relatedProductsAdapter: AMSRelatedProductsPagingAdapter): suspend CoroutineScope.() -> Unit = {
    (getViewModel() as ProductDetailsViewModel).relatedProducts.collect(PagingDataSubmitter(relatedProductsAdapter, 6))
}
