package app.jaldetia.android.interfaces

import app.jaldetia.android.network.models.pagesData.PagesData
import com.appmysite.baselibrary.custompages.AMSPageListValue

/** The page list screen, as its paging sources and list content report to it. */
interface PagePagingListener : Refreshable {
    /** The first page could not be loaded for want of a network. */
    fun onTimeOut()

    /** A loaded page of pages, as the server sent it. */
    fun onPagesReceived(pageData: PagesData)

    fun onItemClick(positionItem: AMSPageListValue)

    /** The first page is shown. */
    fun onItemLoaded() {}

    /** Loading failed. */
    fun onErrorReceived() {}
}
