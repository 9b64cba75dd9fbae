package app.homescreen

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.jaldetia.android.databinding.FragmentCategoryListBinding
import app.jaldetia.android.network.ApiData
import app.jaldetia.android.network.ApiInterface
import app.jaldetia.android.network.ApiInventory
import app.jaldetia.android.network.models.defaultData.BottomMenuItems
import app.jaldetia.android.network.models.defaultData.DefaultData
import app.jaldetia.android.ui.activities.HomeActivity
import app.network.requests.AppRepository
import app.viewmodel.AccountViewModel
import app.viewmodel.NavigationTask
import app.viewmodel.loadAccountCoroutine
import app.viewmodel2.BaseBindingFragment
import com.appmysite.baselibrary.custompages.AMSPageListComposeListener
import com.appmysite.baselibrary.custompages.AMSPageListValue
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import kotlinx.coroutines.launch

/**
 * The categories of a post type; its arguments are "slug", "post_type", "rest_base" and
 * "category_title", with "homeScreenSectionId" for a home section's categories. A post type other
 * than the blog's posts is a custom post type.
 */
class CategoryListFragment2 : BaseBindingFragment<AccountViewModel, FragmentCategoryListBinding, AppRepository>(), AMSPageListComposeListener {
    val slug: String?
        get() = arguments?.getString("slug")

    val postType: String?
        get() = arguments?.getString("post_type")

    val categoryTitle: String?
        get() = arguments?.getString("category_title")

    val isCustomPost: Boolean
        get() = !postType.isNullOrEmpty() && postType != "posts" && postType != "post"

    val defaultData: DefaultData
        get() = ApiData.instance.getDefaultData(requireContext())

    /** The categories last loaded, and the rows shown from them. */
    val categoryItems = ArrayList<AMSPageListValue>()
    val pageList = ArrayList<AMSPageListValue>()

    override fun getViewModelClass() = AccountViewModel::class.java

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentCategoryListBinding.inflate(inflater, container, false)

    override fun createRepository() = AppRepository(remoteDataSource.buildApi(ApiInterface::class.java), getDatabase(), getPreferences())

    override fun getApplication(): Application = requireActivity().application

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.amsPageListView.setTitleHeading(categoryTitle.orEmpty())
        binding.amsPageListView.setPageListener(this)
        // The blog's categories, from the server or, offline, from the stored copy.
        viewModel.accountLiveData.observe(viewLifecycleOwner) { result ->
            pageList.clear()
            result.data?.mapTo(pageList) { AMSPageListValue().apply { itemTitle = it.name; itemId = it.term_id.toString() } }
            if (pageList.isEmpty()) binding.amsPageListView.showTimeOut() else binding.amsPageListView.createPageList(pageList, true)
        }
        onRefreshButtonClick()
    }

    /** A home section's categories come from the section; the blog's category taxonomy without one lists all its categories. */
    override fun onRefreshButtonClick() {
        val sectionId = arguments?.getString("homeScreenSectionId")
        if (sectionId != null) {
            viewLifecycleOwner.lifecycleScope.launch { loadCategoryPages(this@CategoryListFragment2, sectionId) }
        } else if (slug == "category") {
            viewModel.viewModelScope.launch { loadAccountCoroutine(viewModel, "${ApiInventory.BASE_URL_V1}/categories") }
        }
    }

    /** A product category opens its products; any other category its posts. */
    override fun onItemClick(positionItem: AMSPageListValue) {
        if (postType == "product") {
            val item = BottomMenuItems(
                item_type = "taxonomy", post_type = postType, rest_base = arguments?.getString("rest_base"),
                invidual_selected_item_id = positionItem.itemId, item_title = positionItem.itemTitle
            )
            (requireActivity() as HomeActivity).createFragment(false, item, null)?.let(::openFragment)
        } else {
            NavigationTask(5, positionItem.itemId, this, positionItem)()
        }
    }

    override fun onArrowClicked(positionItem: AMSPageListValue) = onItemClick(positionItem)

    override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) = handleLeftButton(leftButton, this)
}
