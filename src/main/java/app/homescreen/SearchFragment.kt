package app.homescreen

import android.app.Application
import android.view.LayoutInflater
import android.view.ViewGroup
import app.jaldetia.android.databinding.FragmentSearchBinding
import app.jaldetia.android.network.ApiInterface
import app.network.requests.SettingsRepository
import app.viewmodel.PlaceholderViewModel
import app.viewmodel2.BaseBindingFragment

/**
 * The search screen. Its arguments say what is searched ("search_product", "search_post" or
 * "search_page", with "fromSearch") and the item kind for the access gate ("iap_slug",
 * "iap_rest_base", "iap_post_type", "iap_item_type").
 */
class SearchFragment : BaseBindingFragment<PlaceholderViewModel, FragmentSearchBinding, SettingsRepository>() {
    override fun getViewModelClass() = PlaceholderViewModel::class.java

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentSearchBinding.inflate(inflater, container, false)

    override fun createRepository() = SettingsRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun getApplication(): Application = requireActivity().application
}
