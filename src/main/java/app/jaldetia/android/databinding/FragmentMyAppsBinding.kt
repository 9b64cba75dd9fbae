/*
 * Inflates the my-apps layout and binds its FrameLayout root and one AMSMyAppView found under the
 * amsMyApp id. Both inflate overloads funnel into bind, so the same type and id checks apply
 * whichever entry point is used.
 */
package app.jaldetia.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import app.jaldetia.android.R
import com.appmysite.baselibrary.myapps.AMSMyAppView

/** View binding of layout/fragment_my_apps.xml, as the Android build generates it. */
class FragmentMyAppsBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val amsMyApp: AMSMyAppView
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentMyAppsBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentMyAppsBinding {
            val root = inflater.inflate(R.layout.fragment_my_apps, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): FragmentMyAppsBinding = FragmentMyAppsBinding(
            rootView as FrameLayout,
            ViewCompat.requireViewById(rootView, R.id.amsMyApp)
        )
    }
}
