package app.homescreen

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import app.jaldetia.android.R
import app.jaldetia.android.databinding.FragmentBookmarkBinding
import app.jaldetia.android.interfaces.PostPagingListener
import app.jaldetia.android.network.ApiData
import app.jaldetia.android.network.ApiInterface
import app.jaldetia.android.network.Resource
import app.network.requests.BookmarkRepository
import app.paging.PostListPagingSource
import app.viewmodel.PostRecord
import app.viewmodel.PostsViewModel
import app.viewmodel.SelectionViewModel as BookmarkViewModel
import app.viewmodel.ThunkDispatcher
import app.viewmodel2.BaseBindingFragment
import com.appmysite.baselibrary.custompost.AMSPostListListener
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.AMSTitleBarListener
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The signed-in user's bookmarked posts, as the server keeps them; a post's bookmark button takes
 * it off the list. Its argument "fromBottom" says whether it is a bottom tab.
 */
class BookmarksFragment : BaseBindingFragment<PostsViewModel, FragmentBookmarkBinding, BookmarkRepository>(),
    PostPagingListener, AMSPostListListener, AMSTitleBarListener {

    /** Set once the server's list of the user's bookmarks has been stored on this visit. */
    var shouldRefresh = false

    private val listViewModel: BookmarkViewModel by activityViewModels()
    private var blogsUrl = ""
    private var posts: Job? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val defaultData = ApiData.getInstance().getDefaultData(requireContext())
        binding.titleBar.setTitleBarHeading(getString(R.string.bookmarks))
        binding.titleBar.setTitleBarListener(this)
        if (arguments?.getBoolean("fromBottom") == true) binding.titleBar.setLeftButton(AMSTitleBar.LeftButtonType.NONE)
        binding.postView.setListener(this)
        binding.postView.createPostList(false, false, false)

        blogsUrl = defaultData.api_version_info?.api_ams_wc_get_blogs?.apiUrl ?: ""
        viewModel.cartCache = this
        viewModel.token = ApiData.getInstance().getLoginData(requireContext()).access_token?.let { "Bearer $it" } ?: ""
        // The paging source's switches: excerpts, authors and the bookmark button.
        viewModel.hasMore = defaultData.theme?.app_settings?.post_settings?.show_excerpt == 1
        viewModel.loading = defaultData.theme?.app_settings?.post_settings?.show_author_on_post_listing_page == 1
        viewModel.refreshing = true
        // A change made on another screen shows here too.
        listViewModel.refreshEvent.observe(viewLifecycleOwner) { BookmarkCallback(this, 1)(it) }

        // The stored bookmarks go to the server, which answers with all of the user's; those are
        // stored, and then the stored ones are shown.
        val ids = ApiData.getInstance().getBookmarkData(requireContext())
        val addUrl = defaultData.api_version_info?.api_ams_wc_post_bookmarks_add?.apiUrl ?: ""
        viewModel.fetchPosts(addUrl, viewModel.token, hashMapOf("post_ids" to ids), { synced ->
            BookmarkCallback(this, 0)(synced)
            onRefreshButtonClick()
        }, BookmarkCallback(this, 2))
    }

    /** Shows the stored bookmarks: the posts with those ids, or the empty state. */
    override fun onRefreshButtonClick() {
        val ids = ApiData.getInstance().getBookmarkData(requireContext())
        posts?.cancel()
        binding.postView.updateData(true)
        binding.postView.refreshAdapterData(ids)
        if (ids.isEmpty()) {
            binding.postView.showEmptyBookmark()
            return
        }
        viewModel.query = "$blogsUrl?include=${ids.joinToString(",")}"
        viewModel.postList = ArrayList(ids.map { PostRecord(id = it) })
        posts = viewLifecycleOwner.lifecycleScope.launch {
            Pager(PagingConfig(pageSize = 20)) { ThunkDispatcher(viewModel, 0)() as PostListPagingSource }
                .flow.collectLatest { binding.postView.submitData(it) }
        }
    }

    /** Takes the post off the user's bookmarks on the server, then off this list. */
    override fun onBookmarkClicked(id: String, isAdded: Boolean, isSuccess: (Boolean) -> Unit) {
        val removeUrl = ApiData.getInstance().getDefaultData(requireContext())
            .api_version_info?.api_ams_wc_post_bookmarks_remove?.apiUrl ?: ""
        viewLifecycleOwner.lifecycleScope.launch {
            val result = viewModel.repository.removeBookmark(removeUrl, viewModel.token, hashMapOf("post_ids" to arrayListOf(id.toLong())))
            if (result is Resource.Success) {
                BookmarkCallback(this@BookmarksFragment, 2)(result.value)
                removeBookmarkedPost(id, result.value)
                listViewModel.fireLoadEvent()
            } else {
                Toast.makeText(requireContext(), R.string.somethingWentWrong, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /** The first page of bookmarks could not be loaded for want of a connection. */
    override fun onTimeOut() {
        context?.let { Toast.makeText(it, R.string.network_error_msg, Toast.LENGTH_SHORT).show() }
    }

    override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) = handleLeftButton(leftButton, this)

    override fun onFilterClicked() = Unit
    override fun onSortingClicked() = Unit
    override fun onLoginClicked() = Unit
    override fun getAdapterType(type: Boolean) = Unit
    override fun getPostResponse() = Unit

    override fun getViewModelClass(): Class<*> = PostsViewModel::class.java

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?) = FragmentBookmarkBinding.inflate(inflater, parent, false)

    override fun createRepository() = BookmarkRepository(remoteDataSource.buildApi(ApiInterface::class.java), getDatabase(), getPreferences())

    override fun getApplication(): Application = requireActivity().application
}
