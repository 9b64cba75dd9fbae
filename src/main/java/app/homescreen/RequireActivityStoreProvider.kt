/*
 * Gives either the host activity's ViewModelStore or its default CreationExtras, chosen by the
 * index and read fresh at each call.
 */
package app.homescreen

internal class RequireActivityStoreProvider(
    private val fragment: ProductListComposeFragment,
    private val descriptorIndex: Int
) : Function0<Any> {


    override fun invoke(): Any {
        // Indexes 0, 2 and 4 give the store; 1, 3 and any other value, for example 5 or -1, give
        // the extras.
        return when(descriptorIndex){

            0 -> { fragment.requireActivity().viewModelStore}
            1 -> { fragment.requireActivity().defaultViewModelCreationExtras}
            2 -> { fragment.requireActivity().viewModelStore}
            3 -> { fragment.requireActivity().defaultViewModelCreationExtras}
            4 -> { fragment.requireActivity().viewModelStore}
            else -> { fragment.requireActivity().defaultViewModelCreationExtras}
        }
    }
}
