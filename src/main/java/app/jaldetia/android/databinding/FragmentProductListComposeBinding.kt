/*
 * Inflates the product-list layout and binds its LinearLayout root with five views: an
 * AMSTitleBar, an AMSProductListComposeView, a ComposeView, a no-internet ImageView and a progress
 * bar. The inflate overloads produce the view tree and bind pairs each field with its id. The
 * constructor therefore receives only views that exist under this root.
 */
package app.jaldetia.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import app.jaldetia.android.R
import com.appmysite.baselibrary.custompost.AMSProductListComposeView
import com.appmysite.baselibrary.titlebar.AMSTitleBar

/** View binding of layout/fragment_product_list_compose.xml, as the Android build generates it. */
class FragmentProductListComposeBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val titleBarPosts: AMSTitleBar,
    @JvmField val amsProductListComposeView: AMSProductListComposeView,
    @JvmField val cvProductList: ComposeView,
    @JvmField val ivNoInternet: ImageView,
    @JvmField val progressBar: ProgressBar
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentProductListComposeBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentProductListComposeBinding {
            val root = inflater.inflate(R.layout.fragment_product_list_compose, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Five lookups follow the cast, one for each field after the root, in the constructor's
         * order. Adding a field means adding a constructor parameter and a lookup at the same
         * position, or the arguments will not line up.
         */
        @JvmStatic
        fun bind(rootView: View): FragmentProductListComposeBinding = FragmentProductListComposeBinding(
            rootView as LinearLayout,
            ViewCompat.requireViewById(rootView, R.id.titleBarPosts),
            ViewCompat.requireViewById(rootView, R.id.amsProductListComposeView),
            ViewCompat.requireViewById(rootView, R.id.cvProductList),
            ViewCompat.requireViewById(rootView, R.id.ivNoInternet),
            ViewCompat.requireViewById(rootView, R.id.progressBar)
        )
    }
}
