/*
 * Binds fragment_consent: a LinearLayout root with a title, a description, and accept and close
 * buttons. bind resolves the four by id and both inflate overloads return its binding, so click
 * handling and setting the text are left to whoever holds it.
 */
package app.jaldetia.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import app.jaldetia.android.R

/** View binding of layout/fragment_consent.xml, as the Android build generates it. */
class FragmentConsentBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val tvTitle: TextView,
    @JvmField val tvDescription: TextView,
    @JvmField val btnAccept: Button,
    @JvmField val btnClose: Button
) : ViewBinding {
    /**
     * Gives back the LinearLayout root that was passed to bind.
     */
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentConsentBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentConsentBinding {
            // Inflated detached; attachToParent alone decides whether the next line adds it.
            val root = inflater.inflate(R.layout.fragment_consent, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * A root that is not a LinearLayout, or any missing id, makes this throw.
         */
        @JvmStatic
        fun bind(rootView: View): FragmentConsentBinding = FragmentConsentBinding(
            rootView as LinearLayout,
            ViewCompat.requireViewById(rootView, R.id.tvTitle),
            ViewCompat.requireViewById(rootView, R.id.tvDescription),
            ViewCompat.requireViewById(rootView, R.id.btnAccept),
            ViewCompat.requireViewById(rootView, R.id.btnClose)
        )
    }
}
