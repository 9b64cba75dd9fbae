/*
 * Inflates the payment-method layout and binds its LinearLayout root with an AMSTitleBar, a
 * ProgressBar under the shimmerView id and an AMSPaymentsComposeView. The constructor is private,
 * so callers reach a binding only through the companion functions, and each of those paths ends in
 * bind.
 */
package app.jaldetia.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import app.jaldetia.android.R
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.payments.AMSPaymentsComposeView

/** View binding of layout/fragment_payment_method.xml, as the Android build generates it. */
class FragmentPaymentMethodBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val amsTitleBar: AMSTitleBar,
    @JvmField val shimmerView: ProgressBar,
    @JvmField val paymentMethodsComposeView: AMSPaymentsComposeView
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentPaymentMethodBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentPaymentMethodBinding {
            val root = inflater.inflate(R.layout.fragment_payment_method, parent, false)
            // Skipped when the parent is null, even if attachToParent is true.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The shimmerView id is bound as a ProgressBar. The view behind that id in the layout must
         * be a ProgressBar or a subclass, or the assignment fails with a ClassCastException.
         */
        @JvmStatic
        fun bind(rootView: View): FragmentPaymentMethodBinding = FragmentPaymentMethodBinding(
            rootView as LinearLayout,
            ViewCompat.requireViewById(rootView, R.id.amsTitleBar),
            ViewCompat.requireViewById(rootView, R.id.shimmerView),
            ViewCompat.requireViewById(rootView, R.id.paymentMethodsComposeView)
        )
    }
}
