/*
 * Binds fragment_change_password: a FrameLayout root holding a title bar, current and new password
 * EditTexts, a save button and a progress bar. bind looks up the five children by id once, and the
 * private constructor keeps them as public fields. Code holding the binding reads these fields
 * instead of searching the hierarchy again.
 */
package app.jaldetia.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import app.jaldetia.android.R
import com.appmysite.baselibrary.titlebar.AMSTitleBar

/** View binding of layout/fragment_change_password.xml, as the Android build generates it. */
class FragmentChangePasswordBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val amsTitleBar: AMSTitleBar,
    @JvmField val etCurrentPassword: EditText,
    @JvmField val etNewPassword: EditText,
    @JvmField val btnSave: Button,
    @JvmField val progressBar: ProgressBar
) : ViewBinding {
    /**
     * The root stays private; this override is the only way to reach it.
     */
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentChangePasswordBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentChangePasswordBinding {
            // attachToRoot false keeps the parent's layout params without adding the view yet.
            val root = inflater.inflate(R.layout.fragment_change_password, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * One missing id among the five makes the whole bind throw.
         */
        @JvmStatic
        fun bind(rootView: View): FragmentChangePasswordBinding = FragmentChangePasswordBinding(
            rootView as FrameLayout,
            ViewCompat.requireViewById(rootView, R.id.amsTitleBar),
            ViewCompat.requireViewById(rootView, R.id.etCurrentPassword),
            ViewCompat.requireViewById(rootView, R.id.etNewPassword),
            ViewCompat.requireViewById(rootView, R.id.btnSave),
            ViewCompat.requireViewById(rootView, R.id.progressBar)
        )
    }
}
