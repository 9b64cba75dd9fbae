package app.homescreen

import app.jaldetia.android.network.ApiInterface
import app.jaldetia.android.network.Resource
import app.home.HomeScreenContentMapper
import app.network.requests.SectionRepository
import com.appmysite.baselibrary.tagsCat.AMSCategoryValue
import kotlinx.coroutines.CoroutineScope

/**
 * Loads a category's section items into the fragment, then shows either the page list or the
 * timeout view.
 */
internal class FetchProductsCoroutine(
    private val viewModel: AllCategoriesFragment,
    private val categoryId: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val sectionRepository = SectionRepository(viewModel.remoteDataSource.buildApi(ApiInterface::class.java))
        val sectionResult = sectionRepository.loadSectionItems(categoryId, null)
        if (sectionResult is Resource.Success) {
            val data = sectionResult.value
            val lastId = data.getLastItemId()
            val hasMore = data.hasMore
            // the list type falls back to "product" when the fragment has none
            val listType = viewModel.listType ?: "product"
            val items = data.getSectionValues()
            val categoryListValues = HomeScreenContentMapper.toCategoryListValues(listType, items)
            // Items are replaced rather than appended, so a repeat run shows only the latest
            // result.
            viewModel.items.clear()
            viewModel.items.addAll(categoryListValues)
            // A successful but empty result shows the timeout view instead of an empty list.
            if (viewModel.items.isEmpty()) {
                viewModel.stopLoading()
                viewModel.binding.custAllPagesView.showTimeOut()
            } else {
                val aMSCategoryValue = AMSCategoryValue()
                aMSCategoryValue.uiType = 0
                aMSCategoryValue.uiLayout = 1
                aMSCategoryValue.hasBackground = false
                aMSCategoryValue.showImage = false
                aMSCategoryValue.showRefresh = true
                viewModel.binding.custAllPagesView.createPageList(viewModel.items, aMSCategoryValue)
                viewModel.stopLoading()
            }
        } else if (sectionResult is Resource.Failure) {
            viewModel.stopLoading()
            if (viewModel.items.isEmpty()) {
                viewModel.binding.custAllPagesView.showTimeOut()
            }
        }
    }
}
