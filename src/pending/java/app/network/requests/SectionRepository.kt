package app.network.requests

import app.home.HomeScreenSectionItemsApiResponse
import app.jaldetia.android.network.ApiInterface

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
    ): HomeScreenSectionItemsApiResponse = runRequest {
        FetchSectionItems(
            lastItemId = lastItemId,
            repository = this,
            sectionId = sectionId
        )()
    }
}
