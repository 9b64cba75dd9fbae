/*
 * Inflates the page-list layout and binds its LinearLayout root with an AMSPageListComposeView and
 * a plain ComposeView. The binding only holds view references and sets no Compose content on
 * either child.
 */
package app.jaldetia.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import app.jaldetia.android.R
import com.appmysite.baselibrary.custompages.AMSPageListComposeView

/** View binding of layout/fragment_page_list_compose.xml, as the Android build generates it. */
class FragmentPageListComposeBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val amsPageListView: AMSPageListComposeView,
    @JvmField val custAllPageView: ComposeView
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentPageListComposeBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentPageListComposeBinding {
            val root = inflater.inflate(R.layout.fragment_page_list_compose, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Both children are found with requireViewById, which throws IllegalArgumentException
         * rather than returning null. The non-null fields therefore hold real views once bind
         * returns.
         */
        @JvmStatic
        fun bind(rootView: View): FragmentPageListComposeBinding = FragmentPageListComposeBinding(
            rootView as LinearLayout,
            ViewCompat.requireViewById(rootView, R.id.amsPageListView),
            ViewCompat.requireViewById(rootView, R.id.custAllPageView)
        )
    }
}
