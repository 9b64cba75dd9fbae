/*
 * Loads one section's items, maps them to category values and shows them in the fragment's page
 * view. Each run builds a SectionRepository, fetches with a null second argument and branches on
 * the result. On success the fragment's items list is replaced; an empty list shows the timeout
 * view, otherwise a page list is drawn. On failure, loading stops and the timeout view appears
 * only if no earlier items remain.
 */
package app.homescreen

import app.jaldetia.android.network.ApiInterface
import app.jaldetia.android.network.Resource
import app.home.HomeScreenContentMapper
import app.network.requests.SectionRepository
import com.appmysite.baselibrary.tagsCat.AMSCategoryValue
import kotlinx.coroutines.CoroutineScope

internal class FetchCategoriesCoroutine(
    private val fragment: AllCategoriesFragment,
    private val sectionId: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A new repository and API object are built on every run rather than kept on the fragment.
        val sectionRepository = SectionRepository(fragment.remoteDataSource.buildApi(ApiInterface::class.java))
        val sectionResult = sectionRepository.loadSectionItems(sectionId, null)
        if (sectionResult is Resource.Success) {
            val data = sectionResult.value
            // the list type falls back to "product" when the fragment has none
            val listType = fragment.listType ?: "product"
            val items = data.getSectionValues()
            val categoryListValues = HomeScreenContentMapper.toCategoryListValues(listType, items)
            // Clearing first makes a refresh replace the list rather than append to it.
            fragment.items.clear()
            fragment.items.addAll(categoryListValues)
            if (fragment.items.isEmpty()) {
                fragment.stopLoading()
                fragment.binding.custAllPagesView.showTimeOut()
            } else {
                // Display settings for the list: no background and no images, with refresh turned
                // on.
                val aMSCategoryValue = AMSCategoryValue()
                aMSCategoryValue.uiType = 0
                aMSCategoryValue.uiLayout = 1
                aMSCategoryValue.hasBackground = false
                aMSCategoryValue.showImage = false
                aMSCategoryValue.showRefresh = true
                fragment.binding.custAllPagesView.createPageList(fragment.items, aMSCategoryValue)
                fragment.stopLoading()
            }
        } else if (sectionResult is Resource.Failure) {
            fragment.stopLoading()
            if (fragment.items.isEmpty()) {
                fragment.binding.custAllPagesView.showTimeOut()
            }
        }
    }
}
