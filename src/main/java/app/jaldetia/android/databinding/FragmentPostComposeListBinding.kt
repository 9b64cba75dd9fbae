/*
 * Inflates the post-list layout and binds its LinearLayout root with an AMSTitleBar and an
 * AMSPostListComposeView. The single-argument inflate is the two-step path with no parent: inflate
 * the tree, then bind it. The three-argument form can also attach the root to a given parent.
 */
package app.jaldetia.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import app.jaldetia.android.R
import com.appmysite.baselibrary.custompost.AMSPostListComposeView
import com.appmysite.baselibrary.titlebar.AMSTitleBar

/** View binding of layout/fragment_post_compose_list.xml, as the Android build generates it. */
class FragmentPostComposeListBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val amsPostTitleBar: AMSTitleBar,
    @JvmField val postView: AMSPostListComposeView
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentPostComposeListBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentPostComposeListBinding {
            val root = inflater.inflate(R.layout.fragment_post_compose_list, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Lookups are scoped to rootView, so amsPostTitleBar and postView must be inside this
         * layout, not elsewhere in the window.
         */
        @JvmStatic
        fun bind(rootView: View): FragmentPostComposeListBinding = FragmentPostComposeListBinding(
            rootView as LinearLayout,
            ViewCompat.requireViewById(rootView, R.id.amsPostTitleBar),
            ViewCompat.requireViewById(rootView, R.id.postView)
        )
    }
}
