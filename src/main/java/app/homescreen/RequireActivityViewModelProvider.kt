/*
 * Returns the host activity's ViewModelStore for index 0 and its default CreationExtras for every
 * other index, read fresh each call.
 */
package app.homescreen

internal class RequireActivityViewModelProvider(
    private val fragment: AllCategoriesFragment,
    private val descriptorIndex: Int
) : Function0<Any> {


    override fun invoke(): Any  {
        return when(descriptorIndex){
            0 -> { fragment.requireActivity().viewModelStore}
             else -> { fragment.requireActivity().defaultViewModelCreationExtras}

        }
    }
}
