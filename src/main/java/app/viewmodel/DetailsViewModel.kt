package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.jaldetia.android.network.Resource
import app.jaldetia.android.network.models.pagesData.PagesDataItem
import app.network.requests.ContentRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** View model of the page and post details screens. */
class DetailsViewModel(val repository: ContentRepository) : ViewModel() {
    /** The page or post shown; null until it has loaded. */
    val dataFlow = MutableStateFlow<Resource<PagesDataItem?>?>(null)

    /** Loads the post [postId] from the posts [url] when it is given, else the page [pageId] from the pages [url]. */
    fun loadDetails(url: String, pageId: String?, postId: String?, pageTitle: String) = viewModelScope.launch {
        dataFlow.value = if (postId != null) repository.getPostDetails(url, postId) else repository.getPageDetails(url, pageId.orEmpty(), pageTitle)
    }
}
