/*
 * Binds activity_main: a FrameLayout root with container, progressOverlay and allAps inside. bind
 * resolves all three by id in constructor order, and both inflate overloads return its result, so
 * a binding never exists with an unresolved child.
 */
package app.jaldetia.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import app.jaldetia.android.R
import com.appmysite.baselibrary.floatingIcon.AMSFloatingView

/** View binding of layout/activity_main.xml, as the Android build generates it. */
class ActivityMainBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val container: FrameLayout,
    @JvmField val progressOverlay: FrameLayout,
    @JvmField val allAps: AMSFloatingView
) : ViewBinding {
    /**
     * Returns the root exactly as it was passed to bind, typed as FrameLayout.
     */
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityMainBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityMainBinding {
            // The parent, when given, only shapes the root's layout params here; adding the root
            // to the parent is left to the next line.
            val root = inflater.inflate(R.layout.activity_main, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): ActivityMainBinding = ActivityMainBinding(
            rootView as FrameLayout,
            ViewCompat.requireViewById(rootView, R.id.container),
            ViewCompat.requireViewById(rootView, R.id.progressOverlay),
            ViewCompat.requireViewById(rootView, R.id.allAps)
        )
    }
}
