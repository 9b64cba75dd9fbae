package app.viewmodel

import androidx.lifecycle.ViewModel
import app.network.requests.PostListRepository

/** View model of the post list screen, with the state FactoryThunk's snapshots are taken of. */
class PostListViewModel(val repository: PostListRepository) : ViewModel() {
    @JvmField var source: Any? = null
    @JvmField var params: Any? = null
    @JvmField var config: Any? = null
    @JvmField var filter: Any? = null
    @JvmField var options: Any? = null
    @JvmField var selection: Any? = null
    @JvmField var sortKey: Any? = null
    @JvmField var limit: Any? = null

    /** The filter that applies now. */
    fun currentFilter(): Any? = filter
}
