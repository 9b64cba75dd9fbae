/*
 * Click listener tied to one dashboard item; the clicked view is ignored and only the stored item
 * is passed to the home fragment.
 */
package app.homescreen

import android.view.View
import app.jaldetia.android.network.models.asyncDashboard.Value

internal class ItemClickHandler(val homeFragment: HomeFragment, val item: Value, val kind: Int) : (View) -> Unit {
    override fun invoke(it: View) {
        // Every kind value, including 0 and 1, ends in the same onItemClicked(item) call.
        when (kind) {
            0 -> {
                homeFragment.onItemClicked(item)
            }
            1 -> {
                homeFragment.onItemClicked(item)
            }
            else -> {
                homeFragment.onItemClicked(item)
            }
        }

    }
}
