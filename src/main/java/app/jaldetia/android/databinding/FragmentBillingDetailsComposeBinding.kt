/*
 * Binds fragment_billing_details_compose: a FrameLayout root holding a title bar, a ComposeView, a
 * no-internet image and a progress bar. bind fetches the four children by id in the order the
 * constructor takes them, and both inflate paths return that binding. The binding only stores
 * references; showing or hiding these views is up to the code that holds it.
 */
package app.jaldetia.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import app.jaldetia.android.R
import com.appmysite.baselibrary.titlebar.AMSTitleBar

/** View binding of layout/fragment_billing_details_compose.xml, as the Android build generates it. */
class FragmentBillingDetailsComposeBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val amsTitleBar: AMSTitleBar,
    @JvmField val amsComposeView: ComposeView,
    @JvmField val ivNoInternet: ImageView,
    @JvmField val progressBar: ProgressBar
) : ViewBinding {
    /**
     * The root is kept private and exposed only through this override, unlike the children, which
     * are public fields.
     */
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentBillingDetailsComposeBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentBillingDetailsComposeBinding {
            val root = inflater.inflate(R.layout.fragment_billing_details_compose, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * A missing id among the four makes this throw, so the layout and this list must change
         * together.
         */
        @JvmStatic
        fun bind(rootView: View): FragmentBillingDetailsComposeBinding = FragmentBillingDetailsComposeBinding(
            rootView as FrameLayout,
            ViewCompat.requireViewById(rootView, R.id.amsTitleBar),
            ViewCompat.requireViewById(rootView, R.id.amsComposeView),
            ViewCompat.requireViewById(rootView, R.id.ivNoInternet),
            ViewCompat.requireViewById(rootView, R.id.progressBar)
        )
    }
}
