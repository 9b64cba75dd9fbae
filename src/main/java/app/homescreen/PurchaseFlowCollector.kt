package app.homescreen

import androidx.paging.PagingData
import app.viewmodel.ListViewModel
import com.appmysite.baselibrary.custompost.AMSPostListValue

class PurchaseFlowCollector(private val viewModel: ProductListComposeFragment) {
    /**
     * Suspends while collecting, preferring sourceFlow and falling back to pagedFlow when it is
     * null.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun collectProducts() {
        val listViewModel = viewModel.viewModel as ListViewModel
        (listViewModel.sourceFlow ?: listViewModel.pagedFlow)
            .collect { viewModel.binding.amsProductListComposeView.submitData(it as PagingData<AMSPostListValue>) }
    }
}
