/*
 * Drives splash startup through one callback class whose branch is chosen by callbackId. Id 0
 * checks the init data result and refetches default data when the fetch failed or returned
 * nothing, when the init timestamp changed, or when the cached default data is empty; otherwise it
 * reuses the cache. Id 1 handles the default data fetch itself. Both success paths store a
 * DefaultDataCallback in the fragment's pendingNavigation before calling checkAgeSignals, and id 2
 * later consumes it once the age gate result arrives. Any other id treats the value as a flag that
 * reloads default data into the fragment.
 */
package app.homescreen

import agegate.AgeGateNotRequired
import agegate.AgeGateRequired
import agegate.AgeGateResult
import agegate.GsonProvider
import android.os.Bundle
import app.jaldetia.android.network.ApiData
import app.jaldetia.android.network.Resource
import app.jaldetia.android.network.models.defaultData.DefaultData
import app.jaldetia.android.network.models.initData.InitData
import com.appmysite.baselibrary.bottomsheet.BottomSheetCommonFragment
import com.appmysite.baselibrary.bottomsheet.BottomSheetModel
import app.utils.AppSettings2
import fragments.DefaultErrorFragment as DefaultDataError
import listeners.ConsentSheetListener
import app.base.CoroutineUtils

class StartupCallback(
    val fragment: SplashFragment,
    val callbackId: Int,
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        return when (callbackId) {
            // A null value ends the branch with Unit and takes no action.
            0 -> { val r = (value as Resource<*>?) ?: return kotlin.Unit
                    when (r) {
                        is Resource.Success<*> -> {
                            // A success without a value is handled like a failure, by fetching the
                            // default data again.
                            if (r.value == null) {
                                fragment.fetchDefaultData()
                            } else {
                                // If cached is "A" and new is "B", "B" is saved and a fetch
                                // follows. Equal stamps still fetch when the cached default data
                                // string is empty. A null new stamp also fetches, but saves
                                // nothing, so the comparison repeats on the next start.
                                val cachedInitUpdatedAt = CoroutineUtils.readString(fragment.requireContext(), "init_timestamp")
                                val newInitUpdatedAt = (r.value as InitData).init_updated_at
                                if (cachedInitUpdatedAt != newInitUpdatedAt || CoroutineUtils.readString(fragment.requireContext(), "default_data").isEmpty()) {
                                    if (newInitUpdatedAt != null) {
                                        CoroutineUtils.saveString(fragment.requireContext(), "init_timestamp", newInitUpdatedAt)
                                    }
                                    fragment.fetchDefaultData()
                                } else {
                                    val defaultData = ApiData.getInstance().getDefaultData(fragment.requireContext())
                                    // The wishlist flag is set only when the status is exactly 1;
                                    // it becomes true if either page setting equals 1, and missing
                                    // settings give false.
                                    if (defaultData.api_v2_status != null && defaultData.api_v2_status == 1) {
                                        AppSettings2.isWishlistEnabled = defaultData.theme?.app_settings?.product_settings?.enable_wishlist_on_detail_page == 1 || defaultData.theme?.app_settings?.product_settings?.enable_wishlist_on_listing_page == 1
                                    }
                                    // The pending navigation must be in place before
                                    // checkAgeSignals, because branch 2 runs it once no gate is
                                    // needed.
                                    fragment.pendingNavigation = DefaultDataCallback(fragment, ApiData.getInstance().getDefaultData(fragment.requireContext()), 2)
                                    fragment.checkAgeSignals()
                                }
                            }
                        }
                        else -> fragment.fetchDefaultData()
                    }
                    kotlin.Unit
            }
            1 -> { val r = (value as Resource<*>?) ?: return kotlin.Unit
                    when (r) {
                        is Resource.Success<*> -> {
                            val defaultData = r.value as DefaultData
                            // A missing status is defaulted to 1 on the fetched object itself, so
                            // the wishlist check below then runs for it.
                            if (defaultData.api_v2_status == null) {
                                defaultData.api_v2_status = 1
                            }
                            if (defaultData.api_v2_status != null && defaultData.api_v2_status == 1) {
                                AppSettings2.isWishlistEnabled = defaultData.theme?.app_settings?.product_settings?.enable_wishlist_on_detail_page == 1 || defaultData.theme?.app_settings?.product_settings?.enable_wishlist_on_listing_page == 1
                            }
                            fragment.pendingNavigation = DefaultDataCallback(fragment, defaultData, 2)
                            fragment.checkAgeSignals()
                        }
                        is Resource.Failure -> {
                            fragment.openFragment(DefaultDataError())
                        }
                    }
                    kotlin.Unit
            }
            2 -> { val ageGateResult = value as AgeGateResult
                    // The checking flag is cleared before the isAdded check, so it resets even
                    // when the fragment is detached and the result is ignored.
                    fragment.isCheckingAgeGate = false
                    if (fragment.isAdded()) {
                        when (ageGateResult) {
                            AgeGateRequired -> {
                                // pendingNavigation is left in place here; it runs only when a
                                // later result reports that no gate is needed.
                                fragment.isAgeGateRequired = true
                                val gson = GsonProvider.gson
                                val onConfirm = AgeSheetAction(fragment, 0)
                                val onDecline = AgeSheetAction(fragment, 1)
                                if (fragment.isAdded()) {
                                    val fm = fragment.requireActivity().supportFragmentManager
                                    // The tag lookup keeps a repeated result from stacking a
                                    // second sheet.
                                    if (fm.findFragmentByTag("age_signals_verification_sheet") == null) {
                                        val sheet = BottomSheetCommonFragment()
                                        val args = Bundle()
                                        args.putString("bottom_sheet", "custom_popup")
                                        sheet.setArguments(args)
                                        val model = BottomSheetModel()
                                        model.setDialogTitle(fragment.getString(2131951722))
                                        model.setDialogDescription(fragment.getString(2131951721))
                                        model.setPositiveButtonText(fragment.getString(2131951720))
                                        model.setNegativeButtonText(fragment.getString(2131951719))
                                        // Outside touches and the cross button are both disabled,
                                        // so the sheet closes only through one of its two buttons.
                                        model.setCancellableOnTouchOutside(false)
                                        model.setShowCrossButton(false)
                                        sheet.setConfig(model)
                                        sheet.setListener(ConsentSheetListener(onConfirm, sheet, 14, onDecline))
                                        sheet.show(fm, "age_signals_verification_sheet")
                                    }
                                }
                            }
                            AgeGateNotRequired -> {
                                fragment.isAgeGateRequired = false
                                // The field is cleared before the callback runs, so a repeated
                                // result cannot run the same navigation twice.
                                val callback = fragment.pendingNavigation
                                fragment.pendingNavigation = null
                                callback?.invoke()
                            }
                        }
                    }
                    kotlin.Unit
                }
            else -> {
                // Only true acts; false or null just returns Unit.
                if ((value as Boolean?) == true) {
                // postValue can be called from any thread, and the update reaches observers later
                // on the main thread.
                fragment.pendingActionViewModel.busy.postValue(false)
                // The fragment's own default data is preferred, with the cached copy as fallback,
                // and it is applied only while the fragment is attached.
                val cachedDefaultData = fragment.defaultData ?: ApiData.getInstance().getDefaultData(fragment.requireContext())
                if (cachedDefaultData != null && fragment.isAdded()) {
                    fragment.onDefaultDataLoaded(cachedDefaultData)
                }
                }
                kotlin.Unit
            }
        }
    }

}
