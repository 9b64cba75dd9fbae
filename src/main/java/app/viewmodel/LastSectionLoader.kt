package app.viewmodel

import app.jaldetia.android.network.Resource
import app.home.HomeScreenApiResponse

class LastSectionLoader(private val owner: HomeScreenViewModel) {

    /**
     * Loads the home sections page by page, following the "last_section_id" cursor
     * for as long as the response reports more sections.
     */
    suspend fun load() {
        // isFirst is true only for the first page passed to appendSections.
        var isFirst = true
        var hasError = false
        var hasChanges = false

        var result: Resource<HomeScreenApiResponse> = owner.repository.fetchHomeScreen(null)

        while (true) {
            when (result) {
                is Resource.Success -> {
                    val response = result.value
                    owner.appendSections(response, isFirst)

                    val lastSectionId = response.cursor?.get("last_section_id") as String?
                    // Paging stops when hasMore is false or the cursor lacks a non-blank
                    // "last_section_id".
                    if (response.hasMore && !lastSectionId.isNullOrBlank()) {
                        hasChanges = true

                        isFirst = false
                        result = owner.repository.fetchHomeScreen(response.cursor)
                        continue
                    } else break
                }

                is Resource.Failure -> {
                    // Only a failure on the first page counts as an error. Once a later page was
                    // requested, the sections already appended are kept and applied.
                    if (!hasChanges) hasError = true
                    break
                }
            }
        }

        if (hasError) {
            owner.nextCursor = null
            owner.sections = emptyList()
        } else owner.applyLoadedSections()

        owner.refreshState(false, hasError)

        owner.loading = false
        owner.onLoadFinished()
    }
}
