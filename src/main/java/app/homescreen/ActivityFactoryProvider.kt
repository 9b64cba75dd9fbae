/*
 * Returns the host activity's default ViewModelProvider.Factory for an OrdersFragment, read at
 * each call; requireActivity throws if detached.
 */
package app.homescreen

import androidx.lifecycle.ViewModelProvider

internal class ActivityFactoryProvider(
    private val fragment: OrdersFragment
) : Function0<ViewModelProvider.Factory?> {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
