/*
 * Reacts to payment-method loading for a PaymentMethodFragment. Id 0 takes a Resource. On failure,
 * or any other state that is not success, it passes the computing_totals string to
 * AMSLanguageUtils.downloadLanguageStaticModel with a new callback of this class (id 1 or 2),
 * which shows the String it gets as a short toast. On success it hides the shimmer, stores the
 * methods, builds one entry per enabled method and gives the entries, with the theme's button
 * colours, to the compose view.
 */
package app.homescreen

import android.view.View
import android.widget.Toast
import app.jaldetia.android.R
import app.jaldetia.android.databinding.FragmentPaymentMethodBinding
import app.jaldetia.android.network.Resource
import app.jaldetia.android.network.models.payments.PaymentMethodResponse
import com.appmysite.baselibrary.payments.AMSPaymentsComposeValue
import com.appmysite.baselibrary.payments.AMSPaymentsValue
import com.appmysite.baselibrary.utils.AMSColorUtils
import com.appmysite.baselibrary.utils.AMSLanguageUtils
import com.appmysite.baselibrary.utils.AMSThemeColorUtils
import com.appmysite.baselibrary.utils.AMSViewUtils

class PaymentMethodsCallback(
    val fragment: PaymentMethodFragment,
    val classId: Int
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (classId) {
            0 -> {
                val result = p1 as Resource<*>
                val paymentFragment = fragment
                // Failure and other states differ only in the callback id; ids 1 and 2 behave the
                // same.
                if (result is Resource.Failure) {
                    val translatedCompletedString =
                        paymentFragment.getString(R.string.computing_totals)
                    AMSLanguageUtils.downloadLanguageStaticModel(
                        translatedCompletedString,
                        PaymentMethodsCallback(fragment, 1)
                    )
                } else if (result is Resource.Success) {
                    val shimmer: View = (fragment.getBinding() as FragmentPaymentMethodBinding).shimmerView
                    shimmer.visibility = View.GONE
                    // Every returned method is kept in paymentMethods, enabled or not, while only
                    // enabled ones are shown below.
                    fragment.paymentMethods.addAll(result.value as Collection<PaymentMethodResponse>)
                    val supportedPaymentMethods = arrayListOf<AMSPaymentsValue>()
                    for (paymentMethod in result.value as List<PaymentMethodResponse>) {
                        val paymentsValue = AMSPaymentsValue()
                        paymentsValue.id = paymentMethod.id.toString()
                        paymentsValue.title =
                            AMSViewUtils.asHtmlString2(paymentMethod.title)
                        // A null enabled value counts as disabled, so that method is left out of
                        // the list.
                        if (paymentMethod.enabled == true) {
                            supportedPaymentMethods.add(paymentsValue)
                        }
                    }
                    val paymentsComposeValue = AMSPaymentsComposeValue()
                    val bg =
                        AMSThemeColorUtils.getButtonBackColor(
                            AMSColorUtils.buttonBackgroundColor
                        )
                    paymentsComposeValue.buttonColor = bg
                    val colorValue = AMSColorUtils.buttonCustomTextColor
                    // The text colour is the first entry of the custom text colour list; with a
                    // null or empty list textColor keeps its default.
                    val colorList = colorValue?.colorList
                    if (colorList != null && colorList.isNotEmpty()) {
                        paymentsComposeValue.textColor = colorList.first()
                    }
                    val translatedCompletedString =
                        paymentFragment.getString(R.string.payment_method)
                    // The payment_method string goes to UiCallbacks with id 5 along with
                    // paymentsComposeValue, the same object passed to createShippingList below.
                    AMSLanguageUtils.downloadLanguageStaticModel(
                        translatedCompletedString,
                        UiCallbacks(paymentsComposeValue, 5)
                    )

                    val binding = paymentFragment.getBinding()
                            as FragmentPaymentMethodBinding
                    // The list can be empty when no method is enabled.
                    binding.paymentMethodsComposeView.createShippingList(
                        supportedPaymentMethods,
                        paymentsComposeValue
                    )
                } else {
                    val translatedCompletedString =
                        paymentFragment.getString(R.string.computing_totals)
                    AMSLanguageUtils.downloadLanguageStaticModel(
                        translatedCompletedString,
                        PaymentMethodsCallback(fragment, 2)
                    )
                }
            }
            1 -> {
                p1 as String
                val toastFragment = fragment
                // requireContext() throws once the fragment is detached, and the string can arrive
                // after that, so the toast is skipped then.
                if (toastFragment.isAdded) {
                    Toast.makeText(
                        toastFragment.requireContext(),
                        p1,
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
            }
            else -> {
                p1 as String
                val toastFragment = fragment
                if (toastFragment.isAdded) {
                    Toast.makeText(
                        toastFragment.requireContext(),
                        p1,
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
            }
        }
    }
}
