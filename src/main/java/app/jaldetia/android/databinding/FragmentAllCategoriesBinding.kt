/*
 * Binds fragment_all_categories, a FrameLayout root holding one AMSPageListComposeView,
 * custAllPagesView. The companion's inflate calls all lead to bind, the one place the child is
 * looked up, so callers afterwards reach it as a plain field.
 */
package app.jaldetia.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import app.jaldetia.android.R
import com.appmysite.baselibrary.custompages.AMSPageListComposeView

/** View binding of layout/fragment_all_categories.xml, as the Android build generates it. */
class FragmentAllCategoriesBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val custAllPagesView: AMSPageListComposeView
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentAllCategoriesBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentAllCategoriesBinding {
            // Inflating detached and adding afterwards keeps the parent's layout params while
            // letting attachToParent decide whether to attach.
            val root = inflater.inflate(R.layout.fragment_all_categories, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * requireViewById throws rather than returning null when custAllPagesView is missing.
         */
        @JvmStatic
        fun bind(rootView: View): FragmentAllCategoriesBinding = FragmentAllCategoriesBinding(
            rootView as FrameLayout,
            ViewCompat.requireViewById(rootView, R.id.custAllPagesView)
        )
    }
}
