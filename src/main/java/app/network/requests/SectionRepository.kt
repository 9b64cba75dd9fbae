package app.network.requests

import app.base.CoroutineUtils
import app.home.HomeScreenApiResponse
import app.home.HomeScreenSectionItemsApiResponse
import app.jaldetia.android.network.ApiInterface
import app.jaldetia.android.network.Resource

class SectionRepository(
    val api: ApiInterface
) : CoroutineUtils() {
    /**
     * Each call builds a fresh request, and this repository passes itself so the request uses its
     * api.
     */
    suspend fun loadSectionItems(
        sectionId: String,
        lastItemId: String?
    ): Resource<HomeScreenSectionItemsApiResponse> = runSuspending {
        FetchSectionItems(
            lastItemId = lastItemId,
            repository = this,
            sectionId = sectionId
        )()
    }

    /**
     * One page of the home screen's sections: the first page for a null cursor, else the page after
     * the cursor's last_section_id (and last_item_id).
     */
    suspend fun fetchHomeScreen(cursor: Map<*, *>?): Resource<HomeScreenApiResponse> = runSuspending {
        FetchHomeScreen(cursor?.entries?.associate { (key, value) -> key.toString() to value.toString() }, this)()
    }
}
