/*
 * Shows one page or post: the title bar starts with the "pageTitle" argument, the view model loads
 * the item from the pages or the posts endpoint, and showDetails draws the result once it arrives.
 * A load is asked for only while the view model holds no result, so a view recreated over the same
 * view model reuses what it already has.
 */
package app.homescreen

import android.app.Application
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.jaldetia.android.R
import app.jaldetia.android.databinding.FragmentPageDetailBinding
import app.jaldetia.android.network.ApiData
import app.jaldetia.android.network.ApiInterface
import app.jaldetia.android.network.Resource
import app.jaldetia.android.network.models.pagesData.PagesDataItem
import app.network.requests.ContentRepository
import app.viewmodel.DetailsViewModel
import app.viewmodel2.BaseBindingFragment
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.AMSTitleBarListener
import kotlinx.coroutines.launch

/** One page, opened natively; its arguments are "pageId" (or "postId" for a post) and "pageTitle". */
class PageDetailFragment : BaseBindingFragment<DetailsViewModel, FragmentPageDetailBinding, ContentRepository>(), AMSTitleBarListener {
    override fun getViewModelClass() = DetailsViewModel::class.java

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentPageDetailBinding.inflate(inflater, container, false)

    override fun createRepository() = ContentRepository(remoteDataSource.buildApi(ApiInterface::class.java), getDatabase(), getPreferences())

    override fun getApplication(): Application = requireActivity().application

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val pageTitle = arguments?.getString("pageTitle").orEmpty()
        binding.titleBar.setTitleBarHeading(pageTitle)
        binding.titleBar.setTitleBarListener(this)
        // A post comes from the posts endpoint, a page from the pages endpoint.
        val postId = arguments?.getString("postId")
        val endpoints = ApiData.instance.getDefaultData(requireContext()).api_version_info
        // With a "postId" argument the posts URL is used and "pageId" is still passed along;
        // without one the pages URL is used. A missing endpoint becomes an empty URL.
        val url = if (postId != null) endpoints?.api_ams_wc_get_blogs?.apiUrl else endpoints?.api_ams_wc_get_pages?.apiUrl
        if (viewModel.dataFlow.value == null) {
            viewModel.loadDetails(url.orEmpty(), arguments?.getString("pageId"), postId, pageTitle)
        }
        // Launched on the view's lifecycle scope, so this work is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch(block = CollectFlowCoroutine(this))
    }

    /** Shows the loaded page's title and content, or that it could not be had; null is still loading. */
    fun showDetails(result: Resource<*>?) {
        // A null result leaves the progress bar showing.
        result ?: return
        binding.progressBar.visibility = View.GONE
        val page = result.data as PagesDataItem?
        if (page == null) {
            // Only a Failure flagged as a network error gets the network message; any other result
            // without data, Failure or not, gets the generic one.
            binding.tvContent.setText(if ((result as? Resource.Failure)?.isNetworkError == true) R.string.network_error_msg else R.string.somethingWentWrong)
            return
        }
        // The loaded title replaces the argument's title only when it is non-empty.
        page.title.rendered?.takeIf { it.isNotEmpty() }?.let(binding.titleBar::setTitleBarHeading)
        // Compact mode keeps block elements from being split by blank lines, and trim drops the
        // whitespace that the HTML conversion leaves at the ends.
        binding.tvContent.text = Html.fromHtml(page.content?.rendered.orEmpty(), Html.FROM_HTML_MODE_COMPACT).trim()
    }

    override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) = handleLeftButton(leftButton, this)
}
