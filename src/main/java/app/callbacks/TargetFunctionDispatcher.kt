package app.callbacks

import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.Toast

import androidx.fragment.app.FragmentActivity

import adapters.CategoryGridViewHolder
import adapters.CategoryViewHolder
import adapters.GridPostViewHolder
import adapters.PageViewHolder
import adapters.RecentBlogViewHolder
import adapters.TextViewHolder

import app.jaldetia.android.R
import app.jaldetia.android.base.BaseActivity
import app.jaldetia.android.databinding.FragmentChangePasswordBinding
import app.jaldetia.android.databinding.FragmentChangePasswordComposeBinding
import app.jaldetia.android.databinding.FragmentCheckoutFieldEditorBinding
import app.jaldetia.android.databinding.FragmentDefaultErrorBinding
import app.jaldetia.android.databinding.FragmentEditProfileBinding
import app.jaldetia.android.databinding.FragmentEditProfileComposeBinding
import app.jaldetia.android.databinding.LayoutCustomFieldTextareaBinding
import app.jaldetia.android.network.ApiData
import app.jaldetia.android.network.ApiInventory
import app.jaldetia.android.network.Resource
import app.jaldetia.android.network.models.cart.CouponModelElement
import app.jaldetia.android.network.models.checkoutFields.CheckoutFieldData
import app.jaldetia.android.network.models.defaultData.DefaultData
import app.jaldetia.android.network.models.shipping.Coupons
import app.jaldetia.android.network.response.ErrorBody
import app.jaldetia.android.ui.activities.HomeActivity

import billing.BillingManager
import billing.PurchaseAlertHandler

import com.appmysite.baselibrary.homeScreen.AMSHomeScreenComposeView
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.utils.AMSFontUtils
import com.appmysite.baselibrary.utils.CommonUtils
import com.google.gson.Gson

import app.homescreen.ChangePasswordComposeFragment
import app.homescreen.ChangePasswordFragment
import fragments.CheckoutFieldCallback
import fragments.CheckoutFieldEditorFragment
import fragments.DefaultErrorFragment
import app.homescreen.EditProfileComposeFragment
import app.homescreen.EditProfileFragment
import fragments.GateListener
import app.homescreen.HomeScreenFragment as HomeFragment

import gate.Gate
import gate.GateDispatcher

import monitoring.NetworkAwareFragment

import app.viewmodel.HomeScreenState as HomeScreenData
import viewmodel.ProfileViewModel

/**
 * Each instance pairs one receiver with a kind, and invoke picks the behaviour by that kind. The
 * receiver and argument must have the types the chosen branch casts to, or invoke throws
 * ClassCastException.
 */
public class TargetFunctionDispatcher(
    private val target: Any,
    private val kind: Int
) : Function1<Any?, Any?> {

    /**
     * UI branches return Unit.
     */
    public override operator fun invoke(p1: Any?): Any? {
        val unitResult = Unit
        val locals = this.target
        when (this.kind) {
            5 -> {
                val gate = p1 as Gate
                // The listener call is posted to GateDispatcher.mainHandler rather than run
                // inline, so it happens later on that handler's thread.
                GateDispatcher.mainHandler.post { (locals as GateListener).onGateResult(gate) }
                return unitResult
            }

            6 -> {
                // 0 is Toast.LENGTH_SHORT; the argument must be the message text.
                Toast.makeText(locals as BaseActivity, p1 as String, 0).show()
                return unitResult
            }

            7 -> {
                // A null state is ignored. Both callbacks fire only while the fragment is added
                // and monitoring is enabled, so a detached fragment gets neither.
                val bool = p1 as Boolean?
                if (bool != null) {
                    val state: Boolean = bool
                    val fragment = locals as NetworkAwareFragment
                    if (state && fragment.isAdded && fragment.networkMonitorEnabled) {
                        CommonUtils.showLogsError("------- Network monitor")
                        fragment.onNetworkAvailable()
                    } else if (fragment.isAdded && fragment.networkMonitorEnabled) {
                        fragment.onNetworkUnavailable()
                    }
                }
                return unitResult
            }

            11 -> {
                // The argument's value is unused, but a null argument throws here before the
                // function runs.
                p1!!
                return (locals as Function0<*>).invoke()
            }

            12 -> {
                val errorMessage = p1 as String
                BillingManager.onPurchaseUnavailable()
                (locals as PurchaseAlertHandler).invoke("Purchase unavailable", errorMessage)
                return unitResult
            }

            13 -> {
                // The cast checks only that the argument is a non-null String; its text is not
                // used.
                p1 as String
                (locals as (Boolean) -> Any?).invoke(true)
                return unitResult
            }

            14 -> {
                (locals as TextViewHolder).label.setText(p1 as String)
                return unitResult
            }

            15 -> {
                (locals as CategoryViewHolder).binding.tvCategory.text = p1 as String
                return unitResult
            }

            16 -> {
                (locals as CategoryGridViewHolder).binding.tvCategory.text = p1 as String
                return unitResult
            }

            17 -> {
                (locals as PageViewHolder).binding.tvPageName.text = p1 as String
                return unitResult
            }

            18 -> {
                (locals as GridPostViewHolder).binding.tvGridPostDescription.text = p1 as String
                return unitResult
            }

            19 -> {
                (locals as RecentBlogViewHolder).binding.tvRecentBlogTitle.text = p1 as String
                return unitResult
            }

            20 -> {
                (locals as LayoutCustomFieldTextareaBinding).etValue.hint = p1 as String
                return unitResult
            }

            21 -> {
                // Elements of the incoming list must be CouponModelElement, or the casts below
                // throw.
                val objs1 = p1 as ArrayList<*>
                @Suppress("UNCHECKED_CAST")
                val objs2 = locals as ArrayList<Coupons>
                // The target list is cleared and rebuilt on every call, so it mirrors the latest
                // list instead of growing. A missing amount or code throws at the !! below,
                // leaving only the coupons built before that element.
                objs2.clear()
                val size = objs1.size
                for (i in 0 until size) {
                    val coupons = Coupons()
                    val amount = (objs1[i] as CouponModelElement).amount
                    coupons.amount = amount!!
                    val code = (objs1[i] as CouponModelElement).code
                    coupons.code = code!!
                    objs2.add(coupons)
                }
                return unitResult
            }

            // A null resource is skipped. For any other resource the progress bar is hidden before
            // branching.
            22 -> {
                val resource = p1 as Resource<*>?
                if (resource != null) {
                    val y0 = locals as ChangePasswordFragment
                    val progressBar: View = (y0.getBinding() as FragmentChangePasswordBinding).progressBar
                    // 8 is View.GONE.
                    progressBar.visibility = 8
                    when (resource) {
                        is Resource.Success -> {
                            val string = y0.getString(R.string.password_changed_successfully)
                            if (y0.isAdded) {
                                // Toast duration 0 is Toast.LENGTH_SHORT. The toast is shown only
                                // while the fragment is attached.
                                Toast.makeText(y0.requireContext(), string, 0).show()
                            }
                            // After a success the screen handles a back press on itself.
                            y0.handleLeftButton(
                                AMSTitleBar.LeftButtonType.BACK,
                                y0
                            )
                        }

                        is Resource.Failure -> {
                            val errorBody: ErrorBody? = resource.errorBody
                            val s = (errorBody?.message).toString()
                            if (y0.isAdded) {
                                Toast.makeText(y0.requireContext(), s, 0).show()
                            }
                        }
                    }
                }
                return unitResult
            }

            23 -> {
                val resource2 = p1 as Resource<*>?
                if (resource2 != null) {
                    val z0 = locals as ChangePasswordComposeFragment
                    val progressBar: View = (z0.getBinding() as FragmentChangePasswordComposeBinding).progressBar
                    progressBar.visibility = 8
                    when (resource2) {
                        is Resource.Success -> {
                            z0.showResultDialog(
                                "Your password has been reset successfully",
                                "Account details changed successfully",
                                "Okay",
                                true
                            )
                        }

                        is Resource.Failure -> {
                            val failure = resource2
                            var s = ""
                            val message = failure.errorBody?.message
                            // An empty or null message falls back to the network error string, so
                            // the dialog never shows blank text.
                            if (message != null && message.length != 0) {
                                val message1 = failure.errorBody?.message
                                if (message1 != null) {
                                    s = message1
                                }
                            } else {
                                s = z0.getString(R.string.network_error_msg)
                            }
                            // Null title and button leave those to showResultDialog's handling;
                            // false marks the dialog as a failure.
                            z0.showResultDialog(null, s, null, false)
                        }
                    }
                }
                return unitResult
            }

            24 -> {
                (locals as CheckBox).text = p1 as String
                return unitResult
            }

            25 -> {
                val aVar4 = p1 as Resource<*>?
                val z =
                    aVar4 is Resource.Success
                val o1Var = locals as CheckoutFieldEditorFragment
                if (z) {
                    val fragmentCheckoutFieldEditorBinding =
                        o1Var.getBinding() as FragmentCheckoutFieldEditorBinding
                    fragmentCheckoutFieldEditorBinding.progressBar.visibility = 8
                    // 0 is View.VISIBLE.
                    fragmentCheckoutFieldEditorBinding.nestedScrollView.visibility = 0
                    fragmentCheckoutFieldEditorBinding.amsButton.visibility = 0
                    val success = aVar4 as Resource.Success<*>
                    val context: Context = o1Var.requireContext()
                    ApiData.Companion.getInstance()
                        .setCheckoutFields(
                            context,
                            success.value as CheckoutFieldData?
                        )
                    // A null result throws here, the same exception a read of an unset lateinit
                    // property gives. ApiData has already been handed the value, null or not, by
                    // then.
                    val value = success.value as CheckoutFieldData?
                    o1Var.checkoutFields = value
                        ?: throw UninitializedPropertyAccessException(
                            "lateinit property checkoutFields has not been initialized"
                        )
                    // Billing fields are added with true and shipping fields with false. Only
                    // enabled fields are rendered, unknown types are skipped, "password" reuses
                    // the text field, and "heading" takes no callback.
                    val checkoutBillingFields = o1Var.checkoutFields.checkout_billing_fields
                    if (checkoutBillingFields != null) {
                        for (field in checkoutBillingFields) {
                            if (field.isEnabled) {
                                when (field.type) {
                                    "textarea" -> o1Var.addTextAreaField(field, true, CheckoutFieldCallback(field, 21))
                                    "select" -> o1Var.addSelectField(field, true, CheckoutFieldCallback(field, 17))
                                    "date" -> o1Var.addDateField(field, true, CheckoutFieldCallback(field, 16))
                                    "text" -> o1Var.addTextField(field, true, CheckoutFieldCallback(field, 24))
                                    "radio" -> o1Var.addRadioField(field, true, CheckoutFieldCallback(field, 19))
                                    "state" -> o1Var.addStateField(field, true, CheckoutFieldCallback(field, 23))
                                    "multiselect" -> o1Var.addMultiSelectField(field, true, CheckoutFieldCallback(field, 18))
                                    "heading" -> o1Var.addHeadingField(field, true)
                                    "country" -> o1Var.addCountryField(field, true, CheckoutFieldCallback(field, 22))
                                    "password" -> o1Var.addTextField(field, true, CheckoutFieldCallback(field, 15))
                                    "checkbox" -> o1Var.addCheckboxField(field, true, CheckoutFieldCallback(field, 20))
                                    else -> {}
                                }
                            }
                        }
                    }
                    val checkoutShippingFields = o1Var.checkoutFields.checkout_shipping_fields
                    if (checkoutShippingFields != null) {
                        for (field in checkoutShippingFields) {
                            if (field.isEnabled) {
                                when (field.type) {
                                    "textarea" -> o1Var.addTextAreaField(field, false, CheckoutFieldCallback(field, 12))
                                    "select" -> o1Var.addSelectField(field, false, CheckoutFieldCallback(field, 8))
                                    "date" -> o1Var.addDateField(field, false, CheckoutFieldCallback(field, 27))
                                    "text" -> o1Var.addTextField(field, false, CheckoutFieldCallback(field, 25))
                                    "radio" -> o1Var.addRadioField(field, false, CheckoutFieldCallback(field, 10))
                                    "state" -> o1Var.addStateField(field, false, CheckoutFieldCallback(field, 14))
                                    "multiselect" -> o1Var.addMultiSelectField(field, false, CheckoutFieldCallback(field, 9))
                                    "heading" -> o1Var.addHeadingField(field, false)
                                    "country" -> o1Var.addCountryField(field, false, CheckoutFieldCallback(field, 13))
                                    "password" -> o1Var.addTextField(field, false, CheckoutFieldCallback(field, 26))
                                    "checkbox" -> o1Var.addCheckboxField(field, false, CheckoutFieldCallback(field, 11))
                                    else -> {}
                                }
                            }
                        }
                    }
                    // A section is hidden only when its list is null; an empty list leaves the
                    // label and container visible with no fields in them.
                    if (o1Var.checkoutFields.checkout_billing_fields == null) {
                        val tvBillingLabel: View = (o1Var.getBinding() as FragmentCheckoutFieldEditorBinding).tvBillingLabel
                        tvBillingLabel.visibility = 8
                        val llContainerBilling: View = (o1Var.getBinding() as FragmentCheckoutFieldEditorBinding).llContainerBilling
                        llContainerBilling.visibility = 8
                    }
                    if (o1Var.checkoutFields.checkout_shipping_fields == null) {
                        val tvShippingLabel: View = (o1Var.getBinding() as FragmentCheckoutFieldEditorBinding).tvShippingLabel
                        tvShippingLabel.visibility = 8
                        val llContainerShipping: View = (o1Var.getBinding() as FragmentCheckoutFieldEditorBinding).llContainerShipping
                        llContainerShipping.visibility = 8
                    }
                    // Fonts are applied after both loops so every field view added above gets
                    // them.
                    if (AMSFontUtils.hasDynamicFonts) {
                        val llContainerBilling: LinearLayout =
                            (o1Var.getBinding() as FragmentCheckoutFieldEditorBinding).llContainerBilling
                        CheckoutFieldEditorFragment.applyDynamicFonts(llContainerBilling)
                        val llContainerShipping: LinearLayout =
                            (o1Var.getBinding() as FragmentCheckoutFieldEditorBinding).llContainerShipping
                        CheckoutFieldEditorFragment.applyDynamicFonts(llContainerShipping)
                    }
                    return unitResult
                }
                // Any result that is not a success, including null, lands here. The button stays
                // hidden, but the scroll view is still shown.
                val fragmentCheckoutFieldEditorBinding2 =
                    o1Var.getBinding() as FragmentCheckoutFieldEditorBinding
                fragmentCheckoutFieldEditorBinding2.progressBar.visibility = 8
                fragmentCheckoutFieldEditorBinding2.amsButton.visibility = 8
                fragmentCheckoutFieldEditorBinding2.nestedScrollView.visibility = 0
                return unitResult
            }

            26 -> {
                val o0 = p1 as Resource<*>?
                if (o0 != null) {
                    val fragment = locals as DefaultErrorFragment
                    if (o0 is Resource.Success) {
                        // The flag is set before showDefaultData so that call already sees it set.
                        ApiInventory.IS_BASE_V2_ENABLED = true
                        fragment.showDefaultData(o0.value as DefaultData)
                    } else {
                        (fragment.getBinding() as FragmentDefaultErrorBinding).swipeRefresh.isRefreshing = false
                        println("-----------DefaultError------------")
                    }
                }
                return unitResult
            }

            27 -> {
                val resource3 = p1 as Resource<*>?
                if (resource3 != null) {
                    val g2Var = locals as EditProfileFragment
                    val progressBar: View = (g2Var.getBinding() as FragmentEditProfileBinding).progressBar
                    progressBar.visibility = 8
                    when (resource3) {
                        is Resource.Success -> {
                            val string2 = g2Var.getString(R.string.change_changed_successfully)
                            if (g2Var.isAdded) {
                                Toast.makeText(g2Var.requireContext(), string2, 0).show()
                            }
                            // requireContext and requireActivity throw if the fragment is
                            // detached, and the isAdded check above guards only the toast. The
                            // fragment is removed last, after the profile is stored and the view
                            // model is flagged.
                            val context: Context = g2Var.requireContext()
                            ApiData.Companion.getInstance()
                                .setUserProfileData(context, Gson().toJson(resource3.value))
                            (g2Var.viewModel.value as ProfileViewModel).profileUpdated.value = true
                            val activity: FragmentActivity = g2Var.requireActivity()
                            (activity as HomeActivity).removeFragment(
                                g2Var
                            )
                        }

                        is Resource.Failure -> {
                            val errorBody: ErrorBody? = resource3.errorBody
                            val s3 = (errorBody?.message).toString()
                            if (g2Var.isAdded) {
                                Toast.makeText(g2Var.requireContext(), s3, 0).show()
                            }
                        }
                    }
                }
                return unitResult
            }

            28 -> {
                val resource4 = p1 as Resource<*>?
                if (resource4 != null) {
                    val t2Var = locals as EditProfileComposeFragment
                    val progressBar: View = (t2Var.getBinding() as FragmentEditProfileComposeBinding).progressBar
                    progressBar.visibility = 8
                    when (resource4) {
                        is Resource.Success -> {
                            t2Var.showResultDialog(
                                "Profile Updated",
                                "Your profile has been successfully updated",
                                "Okay",
                                true
                            )
                            // The success dialog is shown before the profile is stored, and this
                            // fragment is not removed afterwards.
                            val context: Context = t2Var.requireContext()
                            ApiData.Companion.getInstance()
                                .setUserProfileData(context, Gson().toJson(resource4.value))
                            (t2Var.viewModel.value as ProfileViewModel).profileUpdated.value = true
                        }

                        is Resource.Failure -> {
                            val failure2 = resource4
                            var s = ""
                            val message = failure2.errorBody?.message
                            // Same fallback as the password screen: an empty or null message is
                            // replaced with the network error string.
                            if (message != null && message.length != 0) {
                                val message1 = failure2.errorBody?.message
                                if (message1 != null) {
                                    s = message1
                                }
                            } else {
                                s = t2Var.getString(R.string.network_error_msg)
                            }
                            t2Var.showResultDialog(null, s, null, false)
                        }
                    }
                }
                return unitResult
            }

            else -> {
                val aVar5 = p1 as HomeScreenData?
                val y3Var = locals as HomeFragment
                // While detached, nothing happens, not even the null check. Once added, a null
                // HomeScreenData throws at the !!.
                if (y3Var.isAdded) {
                    val aMSHomeScreenComposeView: AMSHomeScreenComposeView = y3Var.composeView!!
                    aMSHomeScreenComposeView.createHomeScreenView(y3Var.createComposeValue(aVar5!!))
                }
                return unitResult
            }
        }
    }
}
