package app.homescreen

import android.app.Application
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import app.jaldetia.android.databinding.FragmentSearchBinding
import app.jaldetia.android.network.ApiInterface
import app.jaldetia.android.network.ApiInventory
import app.network.requests.SettingsRepository
import app.viewmodel.PlaceholderViewModel
import app.viewmodel2.BaseBindingFragment

/**
 * The search screen. Its arguments say what is searched ("search_product", "search_post" or
 * "search_page", with "fromSearch") and the item kind for the access gate ("iap_slug",
 * "iap_rest_base", "iap_post_type", "iap_item_type"). A search opens that kind's list screen with
 * the query, whose rows open as in any list.
 */
class SearchFragment : BaseBindingFragment<PlaceholderViewModel, FragmentSearchBinding, SettingsRepository>() {
    override fun getViewModelClass() = PlaceholderViewModel::class.java

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentSearchBinding.inflate(inflater, container, false)

    override fun createRepository() = SettingsRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun getApplication(): Application = requireActivity().application

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.etSearch.setOnEditorActionListener { field, actionId, _ ->
            val query = field.text.toString().trim()
            if (actionId == EditorInfo.IME_ACTION_SEARCH && query.isNotEmpty()) search(query)
            actionId == EditorInfo.IME_ACTION_SEARCH
        }
    }

    /** Products go to the product list with the query in its URL; posts and pages get it as "searchValue". */
    private fun search(query: String) {
        val args = Bundle(requireArguments()).apply {
            putString("searchValue", query)
            putString("product_url", "${ApiInventory.BASE_URL_V1}/products?search=${Uri.encode(query)}")
            putString("productListTitle", query)
        }
        val fragment = when {
            args.getBoolean("search_product") -> ProductListComposeFragment()
            args.getBoolean("search_page") -> PageListFragment()
            else -> PostComposeListFragment()
        }
        fragment.arguments = args
        openFragment(fragment)
    }
}
