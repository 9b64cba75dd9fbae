/*
 * Returns either the view-model store or the default creation extras of the fragment's activity,
 * chosen by mode.
 */
package app.homescreen

internal class RequireActivityStoreProvider2(
    private val fragment: EditProfileComposeFragment,
    private val mode: Int // 0 = viewModelStore, otherwise defaultViewModelCreationExtras
) : Function0<Any> {
    override fun invoke(): Any {
        return when (mode) {
            // requireActivity throws if the fragment is not attached.
            0 -> fragment.requireActivity().viewModelStore
            else -> fragment.requireActivity().defaultViewModelCreationExtras
        }
    }
}
