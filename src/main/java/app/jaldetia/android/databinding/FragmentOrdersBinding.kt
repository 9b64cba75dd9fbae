package app.jaldetia.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import app.jaldetia.android.R

/** View binding of layout/fragment_orders.xml, as the Android build generates it. */
class FragmentOrdersBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val tvNoOrders: TextView
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentOrdersBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentOrdersBinding {
            val root = inflater.inflate(R.layout.fragment_orders, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): FragmentOrdersBinding = FragmentOrdersBinding(
            rootView as FrameLayout,
            ViewCompat.requireViewById(rootView, R.id.tvNoOrders)
        )
    }
}
