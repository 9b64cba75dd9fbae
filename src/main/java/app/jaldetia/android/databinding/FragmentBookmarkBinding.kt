/*
 * Binds fragment_bookmark: a LinearLayout root with an AMSTitleBar, titleBar, and an
 * AMSPostListComposeView, postView. Both inflate overloads route through bind, which resolves
 * these two children by id once.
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

/** View binding of layout/fragment_bookmark.xml, as the Android build generates it. */
class FragmentBookmarkBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val titleBar: AMSTitleBar,
    @JvmField val postView: AMSPostListComposeView
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * Inflates with no parent and attachToParent false, so the root comes back detached.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentBookmarkBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentBookmarkBinding {
            val root = inflater.inflate(R.layout.fragment_bookmark, parent, false)
            // Adding here, rather than inside inflate, means a null parent just leaves the root
            // detached instead of failing.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Casting to LinearLayout throws if the layout's root type ever changes.
         */
        @JvmStatic
        fun bind(rootView: View): FragmentBookmarkBinding = FragmentBookmarkBinding(
            rootView as LinearLayout,
            ViewCompat.requireViewById(rootView, R.id.titleBar),
            ViewCompat.requireViewById(rootView, R.id.postView)
        )
    }
}
