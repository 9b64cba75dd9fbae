package app.homescreen

import app.jaldetia.android.network.ApiInterface
import app.jaldetia.android.network.Resource
import app.home.HomeScreenContentMapper
import app.network.requests.SectionRepository

/**
 * Loads section [sectionId] from its first item. On success the page lists are replaced, and on
 * failure the pages already shown are kept.
 */
suspend fun CategoryListFragment.loadCustomPage(sectionId: String) {



    val repository = SectionRepository(
        apiContext.buildApi(ApiInterface::class.java)
    )

    val result = repository.loadSectionItems(sectionId, null)

    if (result is Resource.Success) {
        val pagesList = HomeScreenContentMapper.toCategoryListValues(
            null,
            result.value.getSectionValues(),

        )

        // loadedPages is replaced as a whole and then copied into pages, so both end up with the
        // same items.
        loadedPages.clear()
        loadedPages.addAll(pagesList)

        pages.clear()
        pages.addAll(loadedPages)


        // A successful but empty response shows the same timeout view as a failure.
        if (pages.isEmpty()) {
            binding.amsPageListView.showTimeOut()
        } else {
            binding.amsPageListView.createPageList(pages)
        }
    } else if (result is Resource.Failure) {
        // A failure leaves existing pages on screen and shows the timeout view only when there is
        // nothing to show.
        if (pages.isEmpty()) {
            binding.amsPageListView.showTimeOut()
        }
    }


}
