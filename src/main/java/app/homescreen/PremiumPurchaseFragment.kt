/*
 * Shows a premium-purchase screen built from the app's IAP settings and decides what its close,
 * purchase and back actions do. onCreate reads the launch arguments and registers a back-press
 * handler, and onViewCreated loads the default data, registers the fragment with BillingHelper in
 * premium mode, and fills an AMSPremiumPurchaseViewValue, with a fallback for each value. Closing
 * goes through handleCloseRequest, which clears billing state and then, in order of preference,
 * runs cancelCallback, closes the screen, or asks the user to confirm leaving in a bottom sheet.
 * Outside code sets purchaseCallback and cancelCallback, and onDestroyView removes the
 * BillingHelper reference only if it still points here.
 */
package app.homescreen

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.viewbinding.ViewBinding
import app.jaldetia.android.R
import app.jaldetia.android.databinding.FragmentPremiumPurchaseBinding
import app.jaldetia.android.network.ApiData
import app.jaldetia.android.network.ApiInterface
import app.jaldetia.android.network.models.defaultData.DefaultData
import app.jaldetia.android.network.models.defaultData.resolveIapImageUrl
import app.jaldetia.android.ui.activities.HomeActivity
import app.jaldetia.android.ui.activities.MainActivity
import app.network.requests.InitRepository
import app.viewmodel.SplashViewModel as DashboardViewModel
import app.viewmodel.ThunkDispatcher
import app.viewmodel2.BackPressCallback
import app.viewmodel2.BaseBindingFragment
import app.listeners.BottomSheetActionListener
import com.appmysite.baselibrary.bottomsheet.BottomSheetCommonFragment
import com.appmysite.baselibrary.bottomsheet.BottomSheetModel
import com.appmysite.baselibrary.premiumpurchaseview.AMSPremiumPurchaseViewListener
import com.appmysite.baselibrary.premiumpurchaseview.AMSPremiumPurchaseViewValue
import app.base.CoroutineUtils
import app.billing.BillingHelper
import java.lang.ref.WeakReference

class PremiumPurchaseFragment : BaseBindingFragment<DashboardViewModel, FragmentPremiumPurchaseBinding, InitRepository>(), AMSPremiumPurchaseViewListener {

    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var  defaultData: DefaultData
    /**
     * When false, both the close and purchase buttons end the whole task with finishAffinity
     * instead of running a purchase flow.
     */
    private var isPremiumPurchase = false
    /**
     * Read only when no cancelCallback is set; true means closing must first be confirmed in a
     * bottom sheet.
     */
    private var exitAppOnCancel = false
    /**
     * Run by onPurchaseBtnClick; if it is null, the purchase button's loading state is reset right
     * away.
     */
    var purchaseCallback: (() -> Unit)? = null
    /**
     * When set, this takes priority over the exit confirmation: the screen closes and then this
     * runs.
     */
    var cancelCallback: (() -> Unit)? = null
    override fun getViewModelClass(): Class<DashboardViewModel> {
        return DashboardViewModel::class.java
    }

    override fun getApplication(): Application {
        return requireActivity().application
    }
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return FragmentPremiumPurchaseBinding.inflate(inflater, container, false)
    }

    override fun createRepository(): CoroutineUtils {
       return InitRepository(
           remoteDataSource.buildApi(
               ApiInterface::class.java
           )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { args ->
            isPremiumPurchase = args.getBoolean("is_premium_purchase", false)
            args.getString("feature_id")
            exitAppOnCancel = args.getBoolean("exit_app_on_cancel", false)
        }

        // Passing this fragment as the lifecycle owner ties the callback to the fragment, so it is
        // removed when the fragment is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this, BackPressCallback(this, 10))
    }

    fun handleCloseRequest() {

        if (isPremiumPurchase) {
            // The flag is set before clear() runs, and only in premium mode.
            BillingHelper.isClosing = true

            BillingHelper.clear()
        }

        // Example: with a callback set and exitAppOnCancel true, no dialog appears; the screen is
        // closed and the callback runs.
        cancelCallback?.let { callback ->
            closeScreen()

            // post queues the callback to run after the current UI message; the elvis only takes
            // effect when activity, window or decorView is null, and then the callback runs at
            // once.
            activity?.window?.decorView?.post(callback)
                ?: callback.invoke()
            return
        }

        // With no callback and no exit confirmation requested, closing just removes the screen.
        if (!exitAppOnCancel) {
            closeScreen()
            return
        }

        val title = getString(R.string.close_purchase)
        val description = getString(R.string.if_you_close_without_purchase_app_might_not_function_properly)
        val leftBtnText = getString(R.string.continue_purchasing)
        val rightBtnText = getString(R.string.string_exit)

        val bottomSheetCallback = ThunkDispatcher(this, 21)

        // If building or showing the sheet throws, the description is shown as a Toast instead, so
        // the warning still reaches the user.
        try {
            val bottomSheet = BottomSheetCommonFragment()
            bottomSheet.arguments = Bundle().apply {
                putString("bottom_sheet", "custom_popup")
            }

            val config = BottomSheetModel().apply {
                setDialogTitle(title)
                setDialogDescription(description)
                setShowCrossButton(true)
                setPositiveButtonText(leftBtnText)
                setNegativeButtonText(rightBtnText)
                // With this false, the user has to press a button or the cross to dismiss the
                // sheet.
                setCancellableOnTouchOutside(false)
            }

            bottomSheet.setConfig(config)
            // The sheet is not attached yet, so its tag is still null and it is added without one.
            bottomSheet.show(requireActivity().supportFragmentManager, bottomSheet.tag)

            bottomSheet.setListener(BottomSheetActionListener(22, bottomSheet, bottomSheetCallback))
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(requireContext(), description, Toast.LENGTH_SHORT).show()
        }
    }

    fun closeScreen() {
        try {
            // Pops the parent back stack unless the fragment is attached to a HomeActivity, which
            // removes it itself; any exception, such as a missing fragment manager, is caught and
            // printed.
            if (!isAdded || requireActivity() !is HomeActivity) {
                parentFragmentManager.popBackStack()
            } else {
                (requireActivity() as HomeActivity).removeFragment(this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCloseBtnClick() {
        if (isPremiumPurchase) {
            handleCloseRequest()
        }else{
            // Outside premium mode, closing ends every activity in the task.
            requireActivity().finishAffinity()
        }
    }

    override fun onPurchaseBtnClick() {
        if (isPremiumPurchase) {

            // The loading state is shown before the callback runs, so the callback's owner has to
            // clear it when the purchase finishes.
            binding.premiumPurchaseView.setPurchaseButtonLoading(true)
            if (purchaseCallback != null) {
                purchaseCallback?.invoke()
            } else {
                binding.premiumPurchaseView.setPurchaseButtonLoading(false)
            }
        }else {
            requireActivity().finishAffinity()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (requireActivity() is MainActivity) {
            (activity as MainActivity).onPremiumScreenShown()
        }
        defaultData = ApiData.instance.getDefaultData(requireContext())

        binding.premiumPurchaseView.setPremiumPurchaseListener(this)

        if (isPremiumPurchase) {
            // A weak reference, so BillingHelper holding it does not keep a destroyed fragment
            // alive.
            BillingHelper.activeFragment = WeakReference(this)
        }
        val premiumPurchaseData = AMSPremiumPurchaseViewValue()
        val iapSettings = defaultData.theme?.subscription_add_ons?.iap?.iap_settings

        // The background resolves with false and the icon with true; a null or blank result is
        // skipped, so the view keeps its own default.
        defaultData.resolveIapImageUrl(
            iapSettings?.backgroundImageObject,
            iapSettings?.background_image,
            false
        )?.takeUnless { it.isBlank() }?.let {
            premiumPurchaseData.setBackground(it)
        }
        defaultData.resolveIapImageUrl(
            iapSettings?.iconObject,
            iapSettings?.icon,
            true
        )?.takeUnless { it.isBlank() }?.let {
            premiumPurchaseData.setIcon(it)
        }
        // A missing icon object or an is_black other than 1 gives false.
        premiumPurchaseData.setIconBlack(
            iapSettings?.iconObject?.is_black == 1
        )
        premiumPurchaseData.setAlignment("center")
        premiumPurchaseData.setPremiumPurchaseHeading(iapSettings?.heading ?: "")
        premiumPurchaseData.setPremiumPurchaseDescription(iapSettings?.description ?: "")
        premiumPurchaseData.setPurchaseButtonText(iapSettings?.confirmation_button_text ?: "Purchase")
        premiumPurchaseData.setCloseButtonText(iapSettings?.cancel_button_text ?: "Close")
        // Each color comes from the first entry of its colors list; a null anywhere in the chain
        // falls back to black, or white for button text, with alpha 1.0.
        premiumPurchaseData.setPrimaryTextColor(iapSettings?.primary_text_color_object?.app_data?.colors?.get(0)?.hex ?: "#000000")
        premiumPurchaseData.setPrimaryTextColorAlpha(iapSettings?.primary_text_color_object?.app_data?.colors?.get(0)?.alpha ?: 1.0f)
        premiumPurchaseData.setSecondaryTextColor(iapSettings?.secondary_text_color_object?.app_data?.colors?.get(0)?.hex ?: "#000000")
        premiumPurchaseData.setSecondaryTextColorAlpha(iapSettings?.secondary_text_color_object?.app_data?.colors?.get(0)?.alpha ?: 1.0f)
        premiumPurchaseData.setButtonBackgroundColor(iapSettings?.button_background_color_object?.app_data?.colors?.get(0)?.hex ?: "#000000")
        premiumPurchaseData.setButtonBackgroundColorAlpha(iapSettings?.button_background_color_object?.app_data?.colors?.get(0)?.alpha ?: 1.0f)
        premiumPurchaseData.setButtonTextColor(iapSettings?.button_text_color_object?.app_data?.colors?.get(0)?.hex ?: "#ffffff")
        premiumPurchaseData.setButtonTextColorAlpha(iapSettings?.button_text_color_object?.app_data?.colors?.get(0)?.alpha ?: 1.0f)
        // The listener is set before this call, so the buttons respond as soon as the screen
        // opens.
        binding.premiumPurchaseView.openPremiumScreen(premiumPurchaseData)
    }

    override fun onResume() {
        super.onResume()
        val homeActivity = activity as? HomeActivity
        // Hidden while the screen is showing; onStop restores both through the update methods.
        homeActivity?.hideBottomBar()
        homeActivity?.hideChatFloatButton()
    }

    override fun onStop() {
        super.onStop()
        val homeActivity = activity as? HomeActivity
        homeActivity?.updateBottomBarVisibility()
        homeActivity?.updateChatFloatVisibility()
    }

    override fun onDestroyView() {

        if (isPremiumPurchase) {
            // The identity check stops a destroyed instance from clearing a reference that a newer
            // instance has registered.
            if (BillingHelper.activeFragment?.get() === this) {
                BillingHelper.activeFragment = null
            }
        }

        super.onDestroyView()
    }
}
