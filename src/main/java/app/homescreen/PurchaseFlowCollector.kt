package app.homescreen

import app.viewmodel.ListViewModel

class PurchaseFlowCollector(private val viewModel: ProductListComposeFragment) {
    /**
     * Suspends while collecting, preferring sourceFlow and falling back to pagedFlow when it is
     * null.
     */
    suspend fun collectProducts() {
        val listViewModel = viewModel.viewModel as ListViewModel
        (listViewModel.sourceFlow ?: listViewModel.pagedFlow)
            .collect(ProductFlowCollector(viewModel, 2))
    }
}
