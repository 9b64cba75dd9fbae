/*
 * Binds fragment_cart_address: a LinearLayout root with a title bar, billing and shipping address
 * TextViews with their tvEdit companions, and a continue button. Every path to an instance goes
 * through bind, which looks the six children up by id in constructor order. After that the binding
 * only holds these references and adds no behaviour.
 */
package app.jaldetia.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import app.jaldetia.android.R
import com.appmysite.baselibrary.titlebar.AMSTitleBar

/** View binding of layout/fragment_cart_address.xml, as the Android build generates it. */
class FragmentCartAddressBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val amsTitleBar: AMSTitleBar,
    @JvmField val tvBillingAddress: TextView,
    @JvmField val tvEditBilling: TextView,
    @JvmField val tvShippingAddress: TextView,
    @JvmField val tvEditShipping: TextView,
    @JvmField val btnContinue: Button
) : ViewBinding {
    /**
     * Returns the LinearLayout root that bind was given.
     */
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentCartAddressBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentCartAddressBinding {
            // The parent only lends layout params here, since attachToRoot is false.
            val root = inflater.inflate(R.layout.fragment_cart_address, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Throws IllegalArgumentException from requireViewById if any of the six ids is absent,
         * before the constructor runs.
         */
        @JvmStatic
        fun bind(rootView: View): FragmentCartAddressBinding = FragmentCartAddressBinding(
            rootView as LinearLayout,
            ViewCompat.requireViewById(rootView, R.id.amsTitleBar),
            ViewCompat.requireViewById(rootView, R.id.tvBillingAddress),
            ViewCompat.requireViewById(rootView, R.id.tvEditBilling),
            ViewCompat.requireViewById(rootView, R.id.tvShippingAddress),
            ViewCompat.requireViewById(rootView, R.id.tvEditShipping),
            ViewCompat.requireViewById(rootView, R.id.btnContinue)
        )
    }
}
