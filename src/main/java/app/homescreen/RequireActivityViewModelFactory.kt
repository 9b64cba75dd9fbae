/*
 * Returns the default view-model factory of the profile fragment's activity; calling it while the
 * fragment is detached throws.
 */
package app.homescreen

import androidx.lifecycle.ViewModelProvider

internal class RequireActivityViewModelFactory(
    private val fragment: ProfileFragment
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
