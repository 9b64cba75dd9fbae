/*
 * Inflates the menu layout, whose root is a LinearLayout, and binds a progress bar and an
 * AMSComposeMenuView. Every instance comes from bind, which checks the root type and both ids
 * before the private constructor runs.
 */
package app.jaldetia.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import app.jaldetia.android.R
import com.appmysite.baselibrary.sidemenu.AMSComposeMenuView

/** View binding of layout/fragment_menu.xml, as the Android build generates it. */
class FragmentMenuBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val progressBar: ProgressBar,
    @JvmField val composeMenuView: AMSComposeMenuView
) : ViewBinding {
    /**
     * Overrides ViewBinding.getRoot with the narrower LinearLayout type, so callers need no cast.
     */
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentMenuBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentMenuBinding {
            val root = inflater.inflate(R.layout.fragment_menu, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The cast throws a ClassCastException if the layout's root is changed from a
         * LinearLayout.
         */
        @JvmStatic
        fun bind(rootView: View): FragmentMenuBinding = FragmentMenuBinding(
            rootView as LinearLayout,
            ViewCompat.requireViewById(rootView, R.id.progressBar),
            ViewCompat.requireViewById(rootView, R.id.composeMenuView)
        )
    }
}
