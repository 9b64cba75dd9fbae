/*
 * Returns, when invoked, the default view model factory of the activity hosting the given
 * fragment.
 */
package app.homescreen

import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactoryProvider(val parentFragment: EditProfileComposeFragment) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = parentFragment.requireActivity().defaultViewModelProviderFactory
}
