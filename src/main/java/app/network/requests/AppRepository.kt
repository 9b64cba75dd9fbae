package app.network.requests

import app.jaldetia.android.base.AppDatabase
import app.jaldetia.android.network.ApiInterface
import app.jaldetia.android.network.NetworkManager
import app.jaldetia.android.network.Resource
import app.jaldetia.android.network.models.pagesData.PagesData
import app.base.CoroutineUtils

/**
 * Holds the API, database and network manager; serves the page list.
 */
class AppRepository(val api: ApiInterface, val database: AppDatabase, val networkManager : NetworkManager): CoroutineUtils() {

    /** One page of the site's pages; [queryMap] holds the search, per_page and page. */
    suspend fun getPages(apiUrl: String, queryMap: HashMap<String, Any>): Resource<PagesData> =
        runSuspending { api.getPages(apiUrl, buildHeaders(), queryMap.toQueryMap()) }
}
