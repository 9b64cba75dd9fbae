package collectors

import androidx.paging.PagingData
import com.appmysite.baselibrary.custompost.AMSPostListValue
import com.appmysite.baselibrary.custompost.AMSRelatedProductsPagingAdapter
import kotlinx.coroutines.flow.FlowCollector

/** Hands each set of pages a flow gives to [target]: for [mode] 6, a related-products adapter. */
class PagingDataSubmitter(private val target: Any, private val mode: Int) : FlowCollector<PagingData<AMSPostListValue>> {
    override suspend fun emit(value: PagingData<AMSPostListValue>) {
        (target as AMSRelatedProductsPagingAdapter).submitData(value)
    }
}
