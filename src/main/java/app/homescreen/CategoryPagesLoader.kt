/*
 * Loads a section's items over the network and fills a category fragment's two lists and page view
 * from the result. On success both lists are replaced and rendered, or the timeout view is shown
 * if the result is empty. On failure the timeout view appears only when nothing was loaded before.
 * Any other result leaves the screen unchanged.
 */
package app.homescreen

import app.home.HomeScreenContentMapper
import app.jaldetia.android.network.ApiInterface
import app.jaldetia.android.network.Resource
import app.network.requests.SectionRepository

/**
 * Top-level suspend function for category page loading.
 */
internal suspend fun loadCategoryPages(
    categoryFragment: CategoryListFragment2,
    sectionId: String
) {
    // A new repository is built on each call, around the API from the fragment's remote data
    // source.
    val sectionRepository = SectionRepository(
        categoryFragment.remoteDataSource
            .buildApi(ApiInterface::class.java)
    )

    val response = sectionRepository.loadSectionItems(sectionId, lastItemId = null)

    when (response) {
        is Resource.Success -> {
            val sectionValues = response.value.getSectionValues()
            val categoryItems = HomeScreenContentMapper.toCategoryListValues(categoryFragment.categoryTitle, sectionValues)

            // Clearing before adding makes a repeated call replace the contents rather than
            // append; pageList is then copied from categoryItems, so both hold the same items.
            categoryFragment.categoryItems.clear()
            categoryFragment.categoryItems.addAll(categoryItems)

            categoryFragment.pageList.clear()
            categoryFragment.pageList.addAll(categoryFragment.categoryItems)

            // An empty mapped result is treated like a failure and shown as a timeout.
            if (categoryFragment.pageList.isEmpty()) {
                categoryFragment.binding.amsPageListView.showTimeOut()
            } else {
                categoryFragment.binding.amsPageListView.createPageList(categoryFragment.pageList, true)
            }
        }
        is Resource.Failure -> {
            // Pages already rendered stay visible after a failed reload.
            if (categoryFragment.pageList.isEmpty()) {
                categoryFragment.binding.amsPageListView.showTimeOut()
            }
        }
        else -> { }
    }

}
