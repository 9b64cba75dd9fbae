/*
 * Supplies, as a no-argument function, either the host activity's ViewModelStore or its default
 * CreationExtras, picked by classId. Each call goes through requireActivity(), so it must run only
 * while the fragment is attached.
 */
package app.homescreen

import kotlin.jvm.internal.Lambda

class ActivityViewModelProvider(
    val fragment: HomeScreenFragment,
    val classId: Int
) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        when (classId) {
            0 -> {
                return fragment.requireActivity().viewModelStore
            }
            1 -> {
                return fragment.requireActivity().defaultViewModelCreationExtras
            }
            2 -> {
                return fragment.requireActivity().viewModelStore
            }
            else -> {
                // Ids 0, 2, 4 and 6 give the store. Every other id gives the extras; for example 3
                // falls through here, is neither 4 nor 5, and is not 6.
                if (classId == 4) {
                    return fragment.requireActivity().viewModelStore
                }
                if (classId == 5) {
                    return fragment.requireActivity().defaultViewModelCreationExtras
                }
                if (classId != 6) {
                    return fragment.requireActivity().defaultViewModelCreationExtras
                }
                return fragment.requireActivity().viewModelStore
            }
        }
    }
}
