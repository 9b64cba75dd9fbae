/*
 * Gives ProductDetailFragment the host activity's default ViewModelProvider.Factory, and
 * requireActivity throws if the fragment is detached.
 */
package app.homescreen

import androidx.lifecycle.ViewModelProvider

class SecondFragmentViewModelFactory(private val fragment: ProductDetailFragment) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
