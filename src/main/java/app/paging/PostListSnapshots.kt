package app.paging

/** The post list view model's source, params and config at the time FactoryThunk (kind 0) takes it. */
class PostListSnapshot(val source: Any?, val params: Any?, val config: Any?)

/** The post list view model's state, its filters and sort included, at the time FactoryThunk takes it. */
class PostListFilterSnapshot(
    val source: Any?, val params: Any?, val config: Any?, val currentFilter: Any?, val filter: Any?,
    val options: Any?, val selection: Any?, val sortKey: Any?, val limit: Any?
)
