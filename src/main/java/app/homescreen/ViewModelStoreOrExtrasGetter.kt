package app.homescreen

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * mode 0 returns the activity's ViewModelStore and any other value returns its default
 * CreationExtras, so both come from the activity, not the fragment.
 */
class ViewModelStoreOrExtrasGetter(
    private val fragment: CartFragment, private val mode: Int
) : Function0<Any> {
    override fun invoke(): Any {
        when (mode) {
            0 -> {
                val viewModelStore: ViewModelStore = fragment.requireActivity().viewModelStore
                return viewModelStore
            }

            else -> {
                val creationExtras: CreationExtras = fragment.requireActivity().defaultViewModelCreationExtras
                return creationExtras
            }
        }
    }
}
