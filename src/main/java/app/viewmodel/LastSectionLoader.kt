package app.viewmodel

import app.jaldetia.android.network.Resource
import app.home.HomeScreenApiResponse

class LastSectionLoader(private val owner: HomeScreenViewModel) {

    /**
     * Loads the first page of the home sections; the pages after it load when the user asks for
     * them (HomeScreenViewModel.loadMoreSections, with the "last_section_id" cursor).
     */
    suspend fun load() {
        var hasError = false

        when (val result: Resource<HomeScreenApiResponse> = owner.repository.fetchHomeScreen(null)) {
            is Resource.Success -> owner.appendSections(result.value, true)
            // A failure of the first page is an error: nothing is shown but the error line.
            is Resource.Failure -> hasError = true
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
