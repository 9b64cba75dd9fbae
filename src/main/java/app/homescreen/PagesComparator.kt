package app.homescreen

import app.jaldetia.android.network.models.pagesData.PagesDataItem

/** Orders pages for the page list (UiCallbacks 4, [kind] 3): by their titles, ignoring case. */
class PagesComparator(private val kind: Int) : Comparator<PagesDataItem> {
    override fun compare(first: PagesDataItem, second: PagesDataItem): Int =
        first.title.rendered.orEmpty().compareTo(second.title.rendered.orEmpty(), ignoreCase = true)
}
