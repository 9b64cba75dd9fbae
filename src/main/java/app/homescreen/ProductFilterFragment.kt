package app.homescreen

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.jaldetia.android.databinding.FragmentProductFilterComposeBinding
import app.jaldetia.android.network.ApiInterface
import app.network.requests.SettingsRepository
import app.viewmodel.ListsViewModel
import app.viewmodel.PlaceholderViewModel
import app.viewmodel2.BaseBindingFragment
import com.appmysite.baselibrary.posts.AMSFilterListener
import com.appmysite.baselibrary.posts.AMSFilterModel

/**
 * The product filter screen, opened from a product list. It offers the filters that the list loaded
 * (the shared ListsViewModel itemList, see ListViewModel.setFilters; UiCallbacks 8); Apply leaves the filters
 * picked in itemIds and goes back, and the list loads again with them.
 */
class ProductFilterFragment : BaseBindingFragment<PlaceholderViewModel, FragmentProductFilterComposeBinding, SettingsRepository>(),
    AMSFilterListener {
    private val sharedViewModel: ListsViewModel by viewModels(ownerProducer = { requireActivity() })

    override fun getViewModelClass() = PlaceholderViewModel::class.java

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentProductFilterComposeBinding.inflate(inflater, container, false)

    override fun createRepository() = SettingsRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun getApplication(): Application = requireActivity().application

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.filterComposeView.setListener(this)
        UiCallbacks(this, 8)(sharedViewModel.itemList)
    }

    override fun onApplyFilter(selected: ArrayList<AMSFilterModel>) {
        sharedViewModel.itemIds.clear()
        sharedViewModel.itemIds.addAll(selected)
        popBackStack()
    }
}
