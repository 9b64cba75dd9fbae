/*
 * Gives typed access to the root FrameLayout of activity_auth and its container and imgAllApps
 * children. Both inflate overloads end in bind, which looks each child up by id once, so the
 * binding then only hands out the references it was built with.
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

/** View binding of layout/activity_auth.xml, as the Android build generates it. */
class ActivityAuthBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val container: FrameLayout,
    @JvmField val imgAllApps: AMSFloatingView
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityAuthBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityAuthBinding {
            // attachToRoot stays false, so the parent only supplies layout params; whether the
            // view is attached is decided on the next line.
            val root = inflater.inflate(R.layout.activity_auth, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Fails with an exception if the root is not a FrameLayout or either id is absent.
         */
        @JvmStatic
        fun bind(rootView: View): ActivityAuthBinding = ActivityAuthBinding(
            rootView as FrameLayout,
            ViewCompat.requireViewById(rootView, R.id.container),
            ViewCompat.requireViewById(rootView, R.id.imgAllApps)
        )
    }
}
