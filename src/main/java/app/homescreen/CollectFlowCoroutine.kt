/*
 * Suspending block that collects the fragment's view model data flow into a PagingDataSubmitter
 * built with the fragment and 3, suspending until the flow ends or the scope is cancelled.
 */
package app.homescreen

import collectors.PagingDataSubmitter
import app.viewmodel.DetailsViewModel
import kotlinx.coroutines.CoroutineScope

internal class CollectFlowCoroutine(
    private val fragment: PageDetailFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        (fragment.viewModel as DetailsViewModel).dataFlow.collect(PagingDataSubmitter(fragment, 3))
    }


}
