/*
 * Binds fragment_edit_profile: a FrameLayout root with first name, last name and email EditTexts,
 * a save button and a progress bar. bind looks the five children up by id in constructor order,
 * and both inflate overloads return its binding, which carries no behaviour beyond these
 * references.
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

/** View binding of layout/fragment_edit_profile.xml, as the Android build generates it. */
class FragmentEditProfileBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val etFirstName: EditText,
    @JvmField val etLastName: EditText,
    @JvmField val etEmail: EditText,
    @JvmField val btnSave: Button,
    @JvmField val progressBar: ProgressBar
) : ViewBinding {
    /**
     * The root is private and reachable only through this override.
     */
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentEditProfileBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentEditProfileBinding {
            // The parent lends layout params only; the view is added below when attachToParent is
            // true.
            val root = inflater.inflate(R.layout.fragment_edit_profile, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Any of the five ids missing throws before a binding exists.
         */
        @JvmStatic
        fun bind(rootView: View): FragmentEditProfileBinding = FragmentEditProfileBinding(
            rootView as FrameLayout,
            ViewCompat.requireViewById(rootView, R.id.etFirstName),
            ViewCompat.requireViewById(rootView, R.id.etLastName),
            ViewCompat.requireViewById(rootView, R.id.etEmail),
            ViewCompat.requireViewById(rootView, R.id.btnSave),
            ViewCompat.requireViewById(rootView, R.id.progressBar)
        )
    }
}
