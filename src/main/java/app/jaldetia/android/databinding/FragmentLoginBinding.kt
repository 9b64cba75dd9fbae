/*
 * Inflates the login layout and exposes its FrameLayout root with two EditTexts, for username and
 * password, and two buttons, for login and registration. Callers use either inflate overload or
 * call bind on a view already inflated from this layout. All three routes return a binding built
 * by bind.
 */
package app.jaldetia.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import app.jaldetia.android.R

/** View binding of layout/fragment_login.xml, as the Android build generates it. */
class FragmentLoginBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val etUsername: EditText,
    @JvmField val etPassword: EditText,
    @JvmField val btnLogin: Button,
    @JvmField val btnRegister: Button
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentLoginBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentLoginBinding {
            val root = inflater.inflate(R.layout.fragment_login, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Lookups run in constructor-argument order. The view type each one returns is inferred
         * from the matching constructor parameter, so an id attached to a different widget class
         * fails with a ClassCastException.
         */
        @JvmStatic
        fun bind(rootView: View): FragmentLoginBinding = FragmentLoginBinding(
            rootView as FrameLayout,
            ViewCompat.requireViewById(rootView, R.id.etUsername),
            ViewCompat.requireViewById(rootView, R.id.etPassword),
            ViewCompat.requireViewById(rootView, R.id.btnLogin),
            ViewCompat.requireViewById(rootView, R.id.btnRegister)
        )
    }
}
