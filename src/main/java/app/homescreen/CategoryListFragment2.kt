package app.homescreen

import android.app.Application
import android.view.LayoutInflater
import android.view.ViewGroup
import app.jaldetia.android.databinding.FragmentCategoryListBinding
import app.jaldetia.android.network.ApiData
import app.jaldetia.android.network.ApiInterface
import app.jaldetia.android.network.models.defaultData.DefaultData
import app.network.requests.SettingsRepository
import app.viewmodel.PlaceholderViewModel
import app.viewmodel2.BaseBindingFragment

/**
 * The categories of a post type; its arguments are "slug", "post_type" and "category_title". A
 * post type other than the blog's posts is a custom post type.
 */
class CategoryListFragment2 : BaseBindingFragment<PlaceholderViewModel, FragmentCategoryListBinding, SettingsRepository>() {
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

    override fun getViewModelClass() = PlaceholderViewModel::class.java

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentCategoryListBinding.inflate(inflater, container, false)

    override fun createRepository() = SettingsRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun getApplication(): Application = requireActivity().application
}
