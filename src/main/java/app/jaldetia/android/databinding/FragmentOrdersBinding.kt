/*
 * Inflates the orders layout and binds its LinearLayout root with an AMSTitleBar, a no-orders
 * TextView, a SwipeRefreshLayout and a RecyclerView. bind looks the four children up by id inside
 * the given root only. The binding therefore sees just the views of this instance, even when other
 * layouts reuse the same ids.
 */
package app.jaldetia.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import app.jaldetia.android.R
import com.appmysite.baselibrary.titlebar.AMSTitleBar

/** View binding of layout/fragment_orders.xml, as the Android build generates it. */
class FragmentOrdersBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val amsTitleBar: AMSTitleBar,
    @JvmField val tvNoOrders: TextView,
    @JvmField val swipeRefresh: SwipeRefreshLayout,
    @JvmField val rvOrders: RecyclerView
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentOrdersBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentOrdersBinding {
            val root = inflater.inflate(R.layout.fragment_orders, parent, false)
            // The root is attached by hand after inflating, so the value handed to bind is always
            // the layout root and never the parent group.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The first id that is not found throws and stops the remaining lookups.
         */
        @JvmStatic
        fun bind(rootView: View): FragmentOrdersBinding = FragmentOrdersBinding(
            rootView as LinearLayout,
            ViewCompat.requireViewById(rootView, R.id.amsTitleBar),
            ViewCompat.requireViewById(rootView, R.id.tvNoOrders),
            ViewCompat.requireViewById(rootView, R.id.swipeRefresh),
            ViewCompat.requireViewById(rootView, R.id.rvOrders)
        )
    }
}
