package app.homescreen

import android.app.Application
import android.view.LayoutInflater
import android.view.ViewGroup
import app.jaldetia.android.databinding.FragmentAllCategoriesBinding
import app.jaldetia.android.network.ApiInterface
import app.network.requests.SettingsRepository
import app.viewmodel.PlaceholderViewModel
import app.viewmodel2.BaseBindingFragment
import com.appmysite.baselibrary.custompages.AMSPageListValue

/**
 * The all-categories screen: a home section's categories (FetchCategoriesCoroutine). The home's
 * categories open in CategoryListFragment2, which loads them the same way.
 */
class AllCategoriesFragment : BaseBindingFragment<PlaceholderViewModel, FragmentAllCategoriesBinding, SettingsRepository>() {
    /** The kind of categories listed: product unless it says otherwise. */
    var listType: String? = null

    /** The categories shown. */
    val items = ArrayList<AMSPageListValue>()

    override fun getViewModelClass() = PlaceholderViewModel::class.java

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentAllCategoriesBinding.inflate(inflater, container, false)

    override fun createRepository() = SettingsRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun getApplication(): Application = requireActivity().application

    fun stopLoading() = binding.custAllPagesView.hideProgressBar()
}
