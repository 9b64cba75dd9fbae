package collectors

import androidx.paging.PagingData
import app.homescreen.PageDetailFragment
import app.jaldetia.android.network.Resource
import com.appmysite.baselibrary.custompost.AMSPostListValue
import com.appmysite.baselibrary.custompost.AMSRelatedProductsPagingAdapter
import kotlinx.coroutines.flow.FlowCollector

/**
 * Hands each value a flow gives to [target]: for [mode] 3, the loaded page to the page screen; for
 * 6, a set of pages to a related-products adapter.
 */
class PagingDataSubmitter(private val target: Any, private val mode: Int) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        if (mode == 3) {
            (target as PageDetailFragment).showDetails(value as Resource<*>?)
        } else {
            (target as AMSRelatedProductsPagingAdapter).submitData(value as PagingData<AMSPostListValue>)
        }
    }
}
