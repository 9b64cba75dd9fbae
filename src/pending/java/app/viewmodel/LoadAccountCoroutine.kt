package app.viewmodel

import app.network.requests.BlogCategoriesLoader

/**
 * Publishes the result via setValue, so this must run on the main thread.
 */
suspend fun loadAccountCoroutine(viewModel: AccountViewModel, id: String) = viewModel.accountLiveData.setValue(BlogCategoriesLoader(viewModel.repository, id))
