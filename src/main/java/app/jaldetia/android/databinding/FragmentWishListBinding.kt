/*
 * Holds the views of the fragment_wish_list layout: the inflate overloads build the tree and pass
 * it to bind, which casts the root to LinearLayout and finds the title bar, empty text, sign-in
 * button and list container once.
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

/** View binding of layout/fragment_wish_list.xml, as the Android build generates it. */
class FragmentWishListBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val titleBarPosts: AMSTitleBar,
    @JvmField val tvEmpty: TextView,
    @JvmField val btnSignIn: Button,
    @JvmField val llWishList: LinearLayout
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentWishListBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentWishListBinding {
            val root = inflater.inflate(R.layout.fragment_wish_list, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Arguments are evaluated left to right, so a root that is not a LinearLayout throws
         * ClassCastException before any lookup; after that, the first missing id throws
         * IllegalArgumentException.
         */
        @JvmStatic
        fun bind(rootView: View): FragmentWishListBinding = FragmentWishListBinding(
            rootView as LinearLayout,
            ViewCompat.requireViewById(rootView, R.id.titleBarPosts),
            ViewCompat.requireViewById(rootView, R.id.tvEmpty),
            ViewCompat.requireViewById(rootView, R.id.btnSignIn),
            ViewCompat.requireViewById(rootView, R.id.llWishList)
        )
    }
}
