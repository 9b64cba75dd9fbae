/*
 * Function object that, when called, returns the host activity's default ViewModel factory for the
 * wishlist fragment.
 */
package app.homescreen

import androidx.lifecycle.ViewModelProvider

internal class ActivityViewModelFactoryLambda(private val wishlistFragment: WishlistFragment) : () -> ViewModelProvider.Factory {
    override operator fun invoke(): ViewModelProvider.Factory {
        // requireActivity throws if the fragment is not attached when this runs.
        return wishlistFragment.requireActivity().defaultViewModelProviderFactory
    }
}
