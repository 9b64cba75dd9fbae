package app.homescreen

import androidx.recyclerview.widget.RecyclerView

internal class OrdersScrollListener(private val ordersFragment: OrdersFragment) : RecyclerView.OnScrollListener() {
    /**
     * Runs on each scroll, so pull-to-refresh is available only while the list is at its top.
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Enable/disable refresh based on whether list can scroll up
        ordersFragment.binding.swipeRefresh.isEnabled = !recyclerView.canScrollVertically(-1)
    }
}
