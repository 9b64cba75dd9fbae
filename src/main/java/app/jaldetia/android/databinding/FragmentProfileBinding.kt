/*
 * Inflates the profile layout and binds its FrameLayout root with an AMSTitleBar and four
 * TextViews for name, email, edit-profile and orders. bind resolves all five by id within the root
 * and hands them to the private constructor, which stores them in public final fields.
 */
package app.jaldetia.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import app.jaldetia.android.R
import com.appmysite.baselibrary.titlebar.AMSTitleBar

/** View binding of layout/fragment_profile.xml, as the Android build generates it. */
class FragmentProfileBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val amsTitleBar: AMSTitleBar,
    @JvmField val tvName: TextView,
    @JvmField val tvEmail: TextView,
    @JvmField val tvEditProfile: TextView,
    @JvmField val tvOrders: TextView
) : ViewBinding {
    /**
     * Narrowed to FrameLayout, matching the cast done in bind.
     */
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentProfileBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentProfileBinding {
            val root = inflater.inflate(R.layout.fragment_profile, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * If any of the five ids is renamed in the layout and not updated here, requireViewById
         * throws IllegalArgumentException when bind runs.
         */
        @JvmStatic
        fun bind(rootView: View): FragmentProfileBinding = FragmentProfileBinding(
            rootView as FrameLayout,
            ViewCompat.requireViewById(rootView, R.id.amsTitleBar),
            ViewCompat.requireViewById(rootView, R.id.tvName),
            ViewCompat.requireViewById(rootView, R.id.tvEmail),
            ViewCompat.requireViewById(rootView, R.id.tvEditProfile),
            ViewCompat.requireViewById(rootView, R.id.tvOrders)
        )
    }
}
