/*
 * Runs BlogCategoriesLoader with the view model's repository and id, then sets the result on
 * accountLiveData.
 */
package app.viewmodel

import app.base.CoroutineUtils.Companion.runSuspending
import app.network.requests.BlogCategoriesLoader

suspend fun loadAccountCoroutine(viewModel: AccountViewModel, id: String) = viewModel.accountLiveData.setValue(runSuspending { BlogCategoriesLoader(viewModel.repository, id)() })
