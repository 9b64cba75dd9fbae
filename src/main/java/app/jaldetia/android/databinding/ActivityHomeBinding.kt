/*
 * Wraps activity_home, whose LinearLayout root holds the container FrameLayout and the bottomMenu
 * LinearLayout. Inflating goes through bind, so the two children are found by id once and kept for
 * the binding's lifetime.
 */
package app.jaldetia.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import app.jaldetia.android.R

/** View binding of layout/activity_home.xml, as the Android build generates it. */
class ActivityHomeBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val container: FrameLayout,
    @JvmField val bottomMenu: LinearLayout
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * Delegates with a null parent and false, so the inflated root gets no parent-based layout
         * params and is not attached.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityHomeBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityHomeBinding {
            val root = inflater.inflate(R.layout.activity_home, parent, false)
            // A null parent makes this a no-op even when attachToParent is true.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): ActivityHomeBinding = ActivityHomeBinding(
            rootView as LinearLayout,
            ViewCompat.requireViewById(rootView, R.id.container),
            ViewCompat.requireViewById(rootView, R.id.bottomMenu)
        )
    }
}
