package app.homescreen

import android.app.Application
import android.view.LayoutInflater
import android.view.ViewGroup
import app.jaldetia.android.databinding.FragmentCustomPageListBinding
import app.jaldetia.android.network.ApiInterface
import app.jaldetia.android.network.RemoteDataSource
import app.jaldetia.android.network.models.pagesData.PagesData
import app.jaldetia.android.network.models.pagesData.PagesDataItem
import app.network.requests.CustomPageRepository
import app.viewmodel.CustomPageViewModel
import app.viewmodel2.BaseBindingFragment
import com.appmysite.baselibrary.custompages.AMSPageListValue

/** A list of pages or categories loaded page by page (PageListPagingSource). */
class CategoryListFragment : BaseBindingFragment<CustomPageViewModel, FragmentCustomPageListBinding, CustomPageRepository>() {
    /** The pages loaded so far, as the server sent them. */
    val pagesData = ArrayList<PagesDataItem>()

    /** The rows shown, and those a home section's load gave last (loadCustomPage). */
    val pages = ArrayList<AMSPageListValue>()
    val loadedPages = ArrayList<AMSPageListValue>()

    /** The server connection that a section's load builds its requests on. */
    val apiContext: RemoteDataSource
        get() = remoteDataSource

    override fun getViewModelClass() = CustomPageViewModel::class.java

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentCustomPageListBinding.inflate(inflater, container, false)

    override fun createRepository() = CustomPageRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun getApplication(): Application = requireActivity().application

    /** Keeps a loaded page of the list. */
    fun updatePages(loaded: PagesData) {
        pagesData.addAll(loaded)
    }

    /** The first page could not be loaded for want of a network. */
    fun onNetworkError() {
        binding.amsPageListView.hideProgressBar()
        binding.amsPageListView.showTimeOut(true)
    }
}
