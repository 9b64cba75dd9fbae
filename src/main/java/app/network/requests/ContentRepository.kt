package app.network.requests

import app.jaldetia.android.base.AppDatabase
import app.jaldetia.android.entity.PageDetailsEntity
import app.jaldetia.android.network.ApiInterface
import app.jaldetia.android.network.NetworkManager
import app.jaldetia.android.network.Resource
import app.jaldetia.android.network.models.commonModel.Title
import app.jaldetia.android.network.models.pagesData.PagesData
import app.jaldetia.android.network.models.pagesData.PagesDataItem
import app.base.CoroutineUtils
import app.utils.ColorHelper
import com.google.gson.Gson

/**
 * Exposes the ApiInterface as apiInterface for page, post and webview requests.
 */
class ContentRepository(val apiInterface: ApiInterface, val database: AppDatabase? = null, val networkManager: NetworkManager? = null): CoroutineUtils() {

    /**
     * The page [pageId] from the pages [url], kept for offline use while the offline cache is on;
     * offline, the kept copy (a network failure when there is none).
     */
    suspend fun getPageDetails(url: String, pageId: String, pageTitle: String): Resource<PagesDataItem?> {
        val dao = database?.commonDao()
        if (networkManager?.isConnectedToInternet() == false) {
            val stored = dao?.findPageDetails(pageId)?.takeIf { ColorHelper.offlineCacheEnabled } ?: return Resource.Failure(true, null, null)
            return Resource.Success(Gson().fromJson(stored.data, PagesDataItem::class.java))
        }
        return runSuspending { (GetPageDetailsRequest(this, url, pageId, pageTitle)() as PagesData).firstOrNull() }.also { result ->
            val page = result.data
            if (page != null && ColorHelper.offlineCacheEnabled) dao?.insertPageDetails(PageDetailsEntity(pageId, Gson().toJson(page)))
        }
    }

    /** The post [postId] from the posts [url], as a page to show. */
    suspend fun getPostDetails(url: String, postId: String): Resource<PagesDataItem?> = runSuspending {
        GetPostDetailsRequest(this, url, hashMapOf("include" to postId))().firstOrNull()?.let { post ->
            PagesDataItem(id = post.id, link = post.link, title = post.title ?: Title(), content = Title(post.content?.rendered))
        }
    }
}
