package app.network.requests

import app.base.CoroutineUtils
import app.jaldetia.android.network.ApiInterface
import app.jaldetia.android.network.Resource
import app.jaldetia.android.network.models.pagesData.PagesData

/** Repository of the custom page list screen. */
class CustomPageRepository(val api: ApiInterface) : CoroutineUtils() {

    /**
     * One page of pages or categories from [apiUrl]; [queryMap] holds the filters, per_page and
     * page. [offlineMap] names the stored copy for offline use; nothing is stored yet, so it is
     * not read.
     */
    suspend fun fetchPages(
        apiUrl: String,
        queryMap: HashMap<String, Any>,
        offlineMap: HashMap<String, Any>
    ): Resource<PagesData> = runSuspending { api.getPages(apiUrl, buildHeaders(), queryMap.toQueryMap()) }
}
