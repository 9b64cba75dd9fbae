package app.network.requests

import android.content.Context
import app.base.CoroutineUtils
import app.jaldetia.android.base.AppDatabase
import app.jaldetia.android.entity.PostListEntity
import app.jaldetia.android.network.ApiData
import app.jaldetia.android.network.ApiInterface
import app.jaldetia.android.network.NetworkManager
import app.jaldetia.android.network.Resource
import app.jaldetia.android.network.models.customerLanguage.CustomerLanguageModel
import app.viewmodel.PostRecord
import com.google.gson.Gson

/**
 * Bookmarks of the signed-in user; its companion keeps the session state. The database and network
 * manager may be absent (the home screen's bookmark sync passes neither).
 */
class BookmarkRepository(
    val apiService: ApiInterface,
    val database: AppDatabase?,
    val networkManager: NetworkManager?
) : CoroutineUtils() {

    /**
     * One page of posts from [apiUrl]; [queryMap] holds the list's filters, per_page and page.
     * The bookmarked ids (synced and offline) are not sent: the screens mark posts from them.
     */
    suspend fun fetchPosts(
        apiUrl: String,
        token: String,
        queryMap: HashMap<String, Any>,
        bookmarkList: ArrayList<String>,
        bookmarkOfflineList: ArrayList<String>
    ): Resource<List<PostRecord>> =
        runSuspending { apiService.getPosts(apiUrl, buildHeaders(token), queryMap.toQueryMap()) }

    /** The posts whose ids are in params' post_ids, with any other params as the query. */
    suspend fun getPosts(url: String, token: String, params: HashMap<String, Any>): Resource<ArrayList<PostRecord>?> =
        runSuspending { ArrayList(apiService.getPosts(url, buildHeaders(token), params.toQueryMap())) }

    /** Adds data's post_ids to the user's bookmarks on the server, and flags the cached posts. */
    suspend fun addBookmark(url: String, token: String, data: Map<String, Any?>): Resource<ArrayList<Int>> =
        runSuspending { AddBookmarkContinuation(this, url, token, HashMap(data.filterNotNullValues()))() }

    /** Removes data's post_ids from the user's bookmarks on the server. */
    suspend fun removeBookmark(url: String, token: String, data: Map<String, Any?>): Resource<ArrayList<Int>> =
        runSuspending { apiService.removeBookmark(url, buildHeaders(token), data.filterNotNullValues()) }

    /**
     * Keeps [items] in the local post cache, where updateBookmark flags them; [params] add nothing
     * to what is kept. Without a database nothing is kept.
     */
    suspend fun submitPosts(items: ArrayList<PostRecord>, params: ArrayList<HashMap<String, Any>>) =
        database?.postListDao()?.insertPosts(items.map { PostListEntity(it.id.toString(), Gson().toJson(it)) })

    private fun Map<String, Any?>.filterNotNullValues(): Map<String, Any> =
        entries.mapNotNull { (key, value) -> value?.let { key to it } }.toMap()

    companion object {
        var sessionFlag = false

        /** The outcome last reported by a bookmark call's callback; null when it reported none. */
        var lastCallbackResult: Boolean? = null

        fun isLoggedIn(context: Context) =
            context.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).getBoolean("isLoggedIn", false)

        /** The languages that the app's texts can be shown in, as the server's default data lists them. */
        fun getLanguageModels(): List<CustomerLanguageModel> = ApiData.getInstance().defaultData?.languages.orEmpty()
    }
}
