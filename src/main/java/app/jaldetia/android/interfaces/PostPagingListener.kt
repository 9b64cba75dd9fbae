package app.jaldetia.android.interfaces

/** The post list screen, as its paging sources report to it. */
interface PostPagingListener {
    /** The first page could not be loaded for want of a network. */
    fun onTimeOut()

    /** The number of posts the server has for the list; lists that show no count ignore it. */
    fun onPostCountChanged(count: Int) {}
}
