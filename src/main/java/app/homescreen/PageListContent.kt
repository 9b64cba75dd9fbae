package app.homescreen

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems
import app.jaldetia.android.network.models.pagesData.PagesDataItem
import app.viewmodel.NavigationTask
import app.viewmodel.PagingListViewModel
import com.appmysite.baselibrary.custompages.AMSPageListValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * The pages of [viewModel]: a home-screen section's ([PagingListViewModel.searchFlow]) when set,
 * else the site's. A tap on a row goes to the screen ([PagingListViewModel.tracker]), which also
 * hears when the first page is shown or loading failed.
 */
@Composable
fun PageList(viewModel: PagingListViewModel) {
    val flow = remember(viewModel.searchFlow) {
        @Suppress("UNCHECKED_CAST")
        (viewModel.searchFlow ?: viewModel.pagedItems) as Flow<PagingData<AMSPageListValue>>
    }
    val pages = flow.collectAsLazyPagingItems()
    val refresh = pages.loadState.refresh
    LaunchedEffect(refresh) {
        when {
            refresh is LoadState.Error -> viewModel.tracker.onErrorReceived()
            refresh is LoadState.NotLoading && (pages.itemCount > 0 || pages.loadState.append.endOfPaginationReached) ->
                viewModel.tracker.onItemLoaded()
        }
    }
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        items(pages.itemCount) { index ->
            val page = pages[index] ?: return@items
            Text(
                text = page.itemTitle.orEmpty(),
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { viewModel.tracker.onItemClick(page) }
                    .padding(horizontal = 16.dp, vertical = 12.dp)
            )
        }
    }
}

/** The load started by the page list: the pages load again with the view model's URL and filters. */
fun LoadPagesCoroutine(fragment: PageListFragment): suspend CoroutineScope.() -> Unit = {
    fragment.viewModel.reloadPages()
}

object UtilityMethods {
    /**
     * Opens the first of [pages]: in the device's browser when [inBrowser], else in the app, as a
     * web view or the page screen, as the CMS settings say.
     */
    fun openMobileWebsite(fragment: PageListFragment, pages: List<PagesDataItem>, inBrowser: Boolean) {
        val page = pages.firstOrNull() ?: return
        if (inBrowser) {
            page.link?.let { fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
            return
        }
        NavigationTask(8, page.id.toString(), fragment, pages.toMutableList())()
    }
}
