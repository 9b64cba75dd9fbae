/*
 * Turns many different single-argument callbacks into one Function1 object. The constructor pairs
 * a target object with an integer kind, and invoke casts both the target and the incoming argument
 * to the types that kind expects, then acts on the target. The kinds cover posting gate results,
 * showing toasts, network monitor events, billing alerts, filling view holder text, rebuilding
 * coupon lists, and handling Resource results for password, profile, checkout field and default
 * data screens. Any unlisted kind falls through to the home screen state branch. Every branch
 * except kind 11 returns Unit, and a wrong target or argument type for a kind fails at the cast.
 */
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
import app.jaldetia.android.databinding.LayoutCustomFieldTextareaBinding
import app.jaldetia.android.network.ApiData
import app.jaldetia.android.network.ApiInventory
import app.jaldetia.android.network.Resource
import app.jaldetia.android.network.models.cart.CouponModelElement
import app.jaldetia.android.network.models.checkoutFields.CheckoutFieldData
import app.jaldetia.android.network.models.defaultData.DefaultData
import app.jaldetia.android.network.models.shipping.Coupons
import app.jaldetia.android.ui.activities.HomeActivity

import billing.BillingManager
import billing.PurchaseAlertHandler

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
import app.homescreen.HomeScreenFragment

import gate.Gate
import gate.GateDispatcher

import monitoring.NetworkAwareFragment

import app.viewmodel.HomeScreenState

/**
 * Holds the object a callback acts on and the kind that selects its branch. Neither value is
 * checked at construction, so a mismatched pair only fails when invoke runs. One instance can be
 * invoked repeatedly, and each call reads target and kind again.
 */
public class TargetFunctionDispatcher(
    private val target: Any,
    private val kind: Int
) : Function1<Any?, Any?> {

    /**
     * UI branches return Unit.
     */
    public override operator fun invoke(p1: Any?): Any? {
        // Every branch returns this Unit except kind 11. Because the when has an else, no kind
        // value leaves invoke without running some branch.
        val unitResult = Unit
        val locals = this.target
        // The kinds are not contiguous: 5 to 7 and 11 to 28 have branches, and every other value,
        // negatives included, takes the else branch.
        when (this.kind) {
            5 -> {
                val gate = p1 as Gate
                // The listener call is posted to GateDispatcher.mainHandler rather than made here.
                // So onGateResult runs later on that handler's thread, and this invoke returns
                // before the listener sees the gate.
                GateDispatcher.mainHandler.post { (locals as GateListener).onGateResult(gate) }
                return unitResult
            }

            6 -> {
                // Toast duration 0 is Toast.LENGTH_SHORT. The target must be a BaseActivity, which
                // serves as the Context.
                Toast.makeText(locals as BaseActivity, p1 as String, 0).show()
                return unitResult
            }

            7 -> {
                // A null status is ignored entirely: the fragment is not cast and no callback
                // fires.
                val isOnline = p1 as Boolean?
                if (isOnline != null) {
                    val fragment = locals as NetworkAwareFragment
                    // Both callbacks need the fragment added and networkMonitorEnabled true, and
                    // if either is false neither fires. For example, isOnline true with isAdded
                    // false skips both branches, since the else-if repeats the same two checks.
                    if (isOnline && fragment.isAdded && fragment.networkMonitorEnabled) {
                        CommonUtils.showLogsError("------- Network monitor")
                        fragment.onNetworkAvailable()
                    } else if (fragment.isAdded && fragment.networkMonitorEnabled) {
                        fragment.onNetworkUnavailable()
                    }
                }
                return unitResult
            }

            11 -> {
                // The argument only has to be non-null, otherwise this throws
                // NullPointerException; its value is not used.
                p1!!
                // This is the only branch that returns the target's own result instead of Unit.
                return (locals as Function0<*>).invoke()
            }

            12 -> {
                val errorMessage = p1 as String
                // BillingManager is notified first, then the alert handler receives a fixed first
                // string and the error text as its second.
                BillingManager.onPurchaseUnavailable()
                (locals as PurchaseAlertHandler).invoke("Purchase unavailable", errorMessage)
                return unitResult
            }

            13 -> {
                // The cast rejects a non-String argument, but only the constant true is passed on
                // to the target.
                p1 as String
                (locals as (Boolean) -> Any?).invoke(true)
                return unitResult
            }

            // Kinds 14 to 20 and 24 each write the string argument into one view of the target,
            // and a non-String or null argument fails at the cast.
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

            // This kind sets the hint of etValue, not its text.
            20 -> {
                (locals as LayoutCustomFieldTextareaBinding).etValue.hint = p1 as String
                return unitResult
            }

            21 -> {
                // The argument must be an ArrayList. Its elements are cast one by one below, so a
                // wrong element type fails only when the loop reaches it.
                val elements = p1 as ArrayList<*>
                @Suppress("UNCHECKED_CAST")
                val coupons = locals as ArrayList<Coupons>
                // The target list is emptied before rebuilding. If an element has a null amount or
                // code, the !! throws partway and leaves only the coupons added before it.
                coupons.clear()
                for (i in 0 until elements.size) {
                    // Each CouponModelElement is copied into a new Coupons holding only amount and
                    // code; for example, two elements leave the target with two Coupons in the
                    // same order.
                    val coupon = Coupons()
                    coupon.amount = (elements[i] as CouponModelElement).amount!!
                    coupon.code = (elements[i] as CouponModelElement).code!!
                    coupons.add(coupon)
                }
                return unitResult
            }

            22 -> {
                val resource = p1 as Resource<*>?
                if (resource != null) {
                    val fragment = locals as ChangePasswordFragment
                    val progressBar: View = fragment.getBinding().progressBar
                    // 8 is View.GONE, so the progress bar is hidden for every non-null result
                    // before success or failure is examined.
                    progressBar.visibility = 8
                    when (resource) {
                        is Resource.Success -> {
                            val message = fragment.getString(R.string.password_changed_successfully)
                            if (fragment.isAdded) {
                                Toast.makeText(fragment.requireContext(), message, 0).show()
                            }
                            // The fragment's BACK handling runs after success even when isAdded
                            // was false and no toast was shown.
                            fragment.handleLeftButton(
                                AMSTitleBar.LeftButtonType.BACK,
                                fragment
                            )
                        }

                        is Resource.Failure -> {
                            // When errorBody or its message is null, toString on that null gives
                            // the text "null", and that is what the toast shows.
                            val message = (resource.errorBody?.message).toString()
                            if (fragment.isAdded) {
                                Toast.makeText(fragment.requireContext(), message, 0).show()
                            }
                        }
                    }
                }
                return unitResult
            }

            23 -> {
                val resource = p1 as Resource<*>?
                if (resource != null) {
                    val fragment = locals as ChangePasswordComposeFragment
                    val progressBar: View = fragment.getBinding().progressBar
                    progressBar.visibility = 8
                    // Any Resource other than Success or Failure only hides the progress bar.
                    when (resource) {
                        is Resource.Success -> {
                            fragment.showResultDialog(
                                "Your password has been reset successfully",
                                "Account details changed successfully",
                                "Okay",
                                true
                            )
                        }

                        is Resource.Failure -> {
                            var text = ""
                            val message = resource.errorBody?.message
                            // A null or empty message falls back to the network_error_msg string.
                            // For example, "" gives that string, while "Wrong password" is shown
                            // as it is.
                            if (message != null && message.length != 0) {
                                val message1 = resource.errorBody?.message
                                if (message1 != null) {
                                    text = message1
                                }
                            } else {
                                text = fragment.getString(R.string.network_error_msg)
                            }
                            // The failure dialog passes null for the first and third arguments and
                            // false for the last, where the success call passed fixed texts and
                            // true.
                            fragment.showResultDialog(null, text, null, false)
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
                val resource = p1 as Resource<*>?
                val fragment = locals as CheckoutFieldEditorFragment
                // Only Success fills the form. Null or any other Resource skips to the end, where
                // the progress bar and button are hidden and the scroll view is shown without
                // adding fields.
                if (resource is Resource.Success) {
                    val binding = fragment.getBinding()
                    // 0 is View.VISIBLE and 8 is View.GONE, so on success the form and its button
                    // become visible.
                    binding.progressBar.visibility = 8
                    binding.nestedScrollView.visibility = 0
                    binding.amsButton.visibility = 0
                    val context: Context = fragment.requireContext()
                    // The fields are stored in ApiData before the null check below. A null value
                    // is therefore still passed to setCheckoutFields, and the assignment after it
                    // then throws UninitializedPropertyAccessException.
                    ApiData.getInstance()
                        .setCheckoutFields(
                            context,
                            resource.value as CheckoutFieldData?
                        )
                    val value = resource.value as CheckoutFieldData?
                    fragment.checkoutFields = value
                        ?: throw UninitializedPropertyAccessException(
                            "lateinit property checkoutFields has not been initialized"
                        )
                    val checkoutBillingFields = fragment.checkoutFields.checkout_billing_fields
                    if (checkoutBillingFields != null) {
                        for (field in checkoutBillingFields) {
                            if (field.isEnabled) {
                                // Only enabled fields are added, in list order, with true marking
                                // the billing section. Heading fields get no callback, and a type
                                // outside the listed strings is skipped. Each type gets its own
                                // CheckoutFieldCallback code, distinct from the shipping code for
                                // the same type, so these numbers must stay in step with
                                // CheckoutFieldCallback.
                                when (field.type) {
                                    "textarea" -> fragment.addTextAreaField(field, true, CheckoutFieldCallback(field, 21))
                                    "select" -> fragment.addSelectField(field, true, CheckoutFieldCallback(field, 17))
                                    "date" -> fragment.addDateField(field, true, CheckoutFieldCallback(field, 16))
                                    "text" -> fragment.addTextField(field, true, CheckoutFieldCallback(field, 24))
                                    "radio" -> fragment.addRadioField(field, true, CheckoutFieldCallback(field, 19))
                                    "state" -> fragment.addStateField(field, true, CheckoutFieldCallback(field, 23))
                                    "multiselect" -> fragment.addMultiSelectField(field, true, CheckoutFieldCallback(field, 18))
                                    "heading" -> fragment.addHeadingField(field, true)
                                    "country" -> fragment.addCountryField(field, true, CheckoutFieldCallback(field, 22))
                                    "password" -> fragment.addTextField(field, true, CheckoutFieldCallback(field, 15))
                                    "checkbox" -> fragment.addCheckboxField(field, true, CheckoutFieldCallback(field, 20))
                                    else -> {}
                                }
                            }
                        }
                    }
                    val checkoutShippingFields = fragment.checkoutFields.checkout_shipping_fields
                    if (checkoutShippingFields != null) {
                        for (field in checkoutShippingFields) {
                            if (field.isEnabled) {
                                // This uses the same dispatch as billing, with false for the
                                // shipping section and a different code per type. For example,
                                // text uses 24 in billing and 25 here, while password again goes
                                // through addTextField, with 26.
                                when (field.type) {
                                    "textarea" -> fragment.addTextAreaField(field, false, CheckoutFieldCallback(field, 12))
                                    "select" -> fragment.addSelectField(field, false, CheckoutFieldCallback(field, 8))
                                    "date" -> fragment.addDateField(field, false, CheckoutFieldCallback(field, 27))
                                    "text" -> fragment.addTextField(field, false, CheckoutFieldCallback(field, 25))
                                    "radio" -> fragment.addRadioField(field, false, CheckoutFieldCallback(field, 10))
                                    "state" -> fragment.addStateField(field, false, CheckoutFieldCallback(field, 14))
                                    "multiselect" -> fragment.addMultiSelectField(field, false, CheckoutFieldCallback(field, 9))
                                    "heading" -> fragment.addHeadingField(field, false)
                                    "country" -> fragment.addCountryField(field, false, CheckoutFieldCallback(field, 13))
                                    "password" -> fragment.addTextField(field, false, CheckoutFieldCallback(field, 26))
                                    "checkbox" -> fragment.addCheckboxField(field, false, CheckoutFieldCallback(field, 11))
                                    else -> {}
                                }
                            }
                        }
                    }
                    // A section whose list is null hides its label and container. An empty but
                    // non-null list keeps them visible with no fields in them.
                    if (fragment.checkoutFields.checkout_billing_fields == null) {
                        val tvBillingLabel: View = fragment.getBinding().tvBillingLabel
                        tvBillingLabel.visibility = 8
                        val llContainerBilling: View = fragment.getBinding().llContainerBilling
                        llContainerBilling.visibility = 8
                    }
                    if (fragment.checkoutFields.checkout_shipping_fields == null) {
                        val tvShippingLabel: View = fragment.getBinding().tvShippingLabel
                        tvShippingLabel.visibility = 8
                        val llContainerShipping: View = fragment.getBinding().llContainerShipping
                        llContainerShipping.visibility = 8
                    }
                    // Fonts are applied after all fields are added, so the new field views inside
                    // both containers are covered.
                    if (AMSFontUtils.hasDynamicFonts) {
                        val llContainerBilling: LinearLayout =
                            fragment.getBinding().llContainerBilling
                        CheckoutFieldEditorFragment.applyDynamicFonts(llContainerBilling)
                        val llContainerShipping: LinearLayout =
                            fragment.getBinding().llContainerShipping
                        CheckoutFieldEditorFragment.applyDynamicFonts(llContainerShipping)
                    }
                    return unitResult
                }
                val binding = fragment.getBinding()
                binding.progressBar.visibility = 8
                binding.amsButton.visibility = 8
                binding.nestedScrollView.visibility = 0
                return unitResult
            }

            26 -> {
                val resource = p1 as Resource<*>?
                if (resource != null) {
                    val fragment = locals as DefaultErrorFragment
                    if (resource is Resource.Success) {
                        // The static flag is set before the data is shown and stays true for later
                        // readers of ApiInventory; a non-success result leaves it unchanged.
                        ApiInventory.IS_BASE_V2_ENABLED = true
                        fragment.showDefaultData(resource.value as DefaultData)
                    } else {
                        // Any non-success result only stops the refresh spinner and logs a line;
                        // the data shown is not changed.
                        fragment.getBinding().swipeRefresh.isRefreshing = false
                        println("-----------DefaultError------------")
                    }
                }
                return unitResult
            }

            27 -> {
                val resource = p1 as Resource<*>?
                if (resource != null) {
                    val fragment = locals as EditProfileFragment
                    val progressBar: View = fragment.getBinding().progressBar
                    progressBar.visibility = 8
                    when (resource) {
                        is Resource.Success -> {
                            val message = fragment.getString(R.string.change_changed_successfully)
                            if (fragment.isAdded) {
                                Toast.makeText(fragment.requireContext(), message, 0).show()
                            }
                            // The result value is saved as Gson JSON and the view model flag is
                            // raised. Only then is the fragment removed through HomeActivity, so
                            // requireContext and requireActivity run while it is still attached.
                            // The activity must be a HomeActivity, or the cast fails.
                            val context: Context = fragment.requireContext()
                            ApiData.getInstance()
                                .setUserProfileData(context, Gson().toJson(resource.value))
                            fragment.viewModel.value.profileUpdated.value = true
                            val activity: FragmentActivity = fragment.requireActivity()
                            (activity as HomeActivity).removeFragment(
                                fragment
                            )
                        }

                        is Resource.Failure -> {
                            // This follows the same rule as kind 22's failure toast: a null
                            // errorBody or message shows the text "null".
                            val message = (resource.errorBody?.message).toString()
                            if (fragment.isAdded) {
                                Toast.makeText(fragment.requireContext(), message, 0).show()
                            }
                        }
                    }
                }
                return unitResult
            }

            28 -> {
                val resource = p1 as Resource<*>?
                if (resource != null) {
                    val fragment = locals as EditProfileComposeFragment
                    val progressBar: View = fragment.getBinding().progressBar
                    progressBar.visibility = 8
                    when (resource) {
                        is Resource.Success -> {
                            fragment.showResultDialog(
                                "Profile Updated",
                                "Your profile has been successfully updated",
                                "Okay",
                                true
                            )
                            // Unlike kind 27, this keeps the fragment in place. The dialog is
                            // shown before the data is saved and before profileUpdated is set.
                            val context: Context = fragment.requireContext()
                            ApiData.getInstance()
                                .setUserProfileData(context, Gson().toJson(resource.value))
                            fragment.viewModel.value.profileUpdated.value = true
                        }

                        is Resource.Failure -> {
                            var text = ""
                            val message = resource.errorBody?.message
                            // This uses the same fallback as kind 23: a null or empty message
                            // shows network_error_msg.
                            if (message != null && message.length != 0) {
                                val message1 = resource.errorBody?.message
                                if (message1 != null) {
                                    text = message1
                                }
                            } else {
                                text = fragment.getString(R.string.network_error_msg)
                            }
                            fragment.showResultDialog(null, text, null, false)
                        }
                    }
                }
                return unitResult
            }

            else -> {
                // Any kind without its own branch ends here, so both casts apply to it: the
                // argument must be a HomeScreenState or null, and the target must be a
                // HomeScreenFragment.
                val state = p1 as HomeScreenState?
                val fragment = locals as HomeScreenFragment
                // While detached, nothing happens, not even the null check. Once added, a null
                // HomeScreenState throws at the !!.
                if (fragment.isAdded) {
                    // composeView!! also throws if the fragment has no compose view. The fragment
                    // turns the state into a compose value before it is drawn.
                    fragment.composeView!!.createHomeScreenView(fragment.createComposeValue(state!!))
                }
                return unitResult
            }
        }
    }
}
