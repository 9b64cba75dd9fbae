/*
 * Inflates the page-detail layout and binds its LinearLayout root with an AMSTitleBar, a progress
 * bar and a content TextView. The no-parent inflate passes null and false, so the root stays
 * detached and gets no layout params from a parent. The three-argument form takes a parent for
 * both purposes.
 */
package app.jaldetia.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import app.jaldetia.android.R
import com.appmysite.baselibrary.titlebar.AMSTitleBar

/** View binding of layout/fragment_page_detail.xml, as the Android build generates it. */
class FragmentPageDetailBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val titleBar: AMSTitleBar,
    @JvmField val progressBar: ProgressBar,
    @JvmField val tvContent: TextView
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentPageDetailBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentPageDetailBinding {
            val root = inflater.inflate(R.layout.fragment_page_detail, parent, false)
            if (attachToParent) parent?.addView(root)
            // Returns what bind builds, so a missing id or a wrong root type surfaces as an
            // exception from this inflate call.
            return bind(root)
        }

        /**
         * Three lookups, one for each field other than the root, in constructor order.
         */
        @JvmStatic
        fun bind(rootView: View): FragmentPageDetailBinding = FragmentPageDetailBinding(
            rootView as LinearLayout,
            ViewCompat.requireViewById(rootView, R.id.titleBar),
            ViewCompat.requireViewById(rootView, R.id.progressBar),
            ViewCompat.requireViewById(rootView, R.id.tvContent)
        )
    }
}
