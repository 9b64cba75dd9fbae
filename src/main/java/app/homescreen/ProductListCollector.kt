/*
 * Collects the view model's sourceFlow, or pagedFlow when sourceFlow is null, into a
 * ProductFlowCollector.
 */
package app.homescreen

import app.viewmodel.ListViewModel

class ProductListCollector(private val fragment: ProductListComposeFragment) {
    suspend fun collectProducts() {
        val listViewModel = fragment.viewModel as ListViewModel
        (listViewModel.sourceFlow ?: listViewModel.pagedFlow)
            .collect(ProductFlowCollector(fragment, 2))
    }
}
