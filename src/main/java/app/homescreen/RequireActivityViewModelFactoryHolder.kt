/*
 * Returns the billing fragment's activity default view-model factory; calling it before the
 * fragment is attached throws an exception.
 */
package app.homescreen

import androidx.lifecycle.ViewModelProvider

internal class RequireActivityViewModelFactoryHolder(
    private val fragment: BillingDetailsFragment
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
