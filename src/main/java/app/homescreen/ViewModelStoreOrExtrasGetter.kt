/*
 * Gives CartAddressFragment's view model lookup the host activity's ViewModelStore when mode is 0,
 * and otherwise the activity's default CreationExtras, so the view models are scoped to the
 * activity.
 */
package app.homescreen

class ViewModelStoreOrExtrasGetter(
    private val fragment: CartAddressFragment, private val mode: Int
) : Function0<Any> {
    override fun invoke(): Any {
        when (mode) {
            0 -> {
                return fragment.requireActivity().viewModelStore
            }

            else -> {
                return fragment.requireActivity().defaultViewModelCreationExtras
            }
        }
    }
}
