/*
 * Lets one Function1 class stand in for many separate callbacks: the integer tag picks a branch,
 * `receiver` and `captured` hold the two values that branch works on, and `p1` is the argument
 * supplied when the callback fires. The branches save age-signal results and continue the age
 * gate, hide a progress overlay, forward Value clicks, set translated labels on checkout fields,
 * rebuild the cart coupon section, store settings from network resources, build the side menu and
 * review lists, and fill the shipping method list. Whoever builds an instance must pair each tag
 * with the matching `receiver` and `captured` types. The class keeps no state beyond its three
 * constructor fields, so one instance can fire many times.
 */
package app.jaldetia.android.dao

import adapters.AppliedCouponAdapter
import adapters.CartItemHolder
import adapters.CouponHolder
import adapters.TranslationCallback
import agegate.AgeGateNotRequired
import agegate.AgeSignalsRecord
import agegate.AgeSignalsStore
import android.text.Html
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Toast
import androidx.compose.foundation.lazy.LazyListScope
import androidx.fragment.app.FragmentActivity
import androidx.paging.compose.LazyPagingItems
import androidx.recyclerview.widget.LinearLayoutManager
import app.jaldetia.android.R
import app.jaldetia.android.databinding.LayoutCustomFieldTextareaBinding
import app.jaldetia.android.network.ApiData
import app.jaldetia.android.network.Resource
import app.jaldetia.android.network.models.asyncDashboard.Value
import app.jaldetia.android.network.models.cart.CartProductItem
import app.jaldetia.android.network.models.cart.CouponsAppliedProduct
import app.jaldetia.android.network.models.customMenu.CustomMenu
import app.jaldetia.android.network.models.defaultData.DefaultData
import app.jaldetia.android.network.models.settings.SettingsData
import app.jaldetia.android.network.models.shipping.ShippingMethodResponse
import app.jaldetia.android.ui.activities.HomeActivity
import app.jaldetia.android.ui.activities.MainActivity
import com.appmysite.baselibrary.model.AMSSideMenuItem
import com.appmysite.baselibrary.shipping.AMSShippingComposeValue
import com.appmysite.baselibrary.shipping.AMSShippingListComposeValue
import com.appmysite.baselibrary.utils.AMSColorUtils
import com.appmysite.baselibrary.utils.AMSLanguageUtils
import com.appmysite.baselibrary.utils.AMSThemeColorUtils
import com.appmysite.baselibrary.utils.AMSViewUtils
import com.google.android.play.agesignals.AgeSignalsResult
import com.google.gson.Gson
import app.homescreen.UiCallbacks
import fragments.CartCouponCallback
import fragments.CheckoutFieldEditorFragment
import app.homescreen.CartFragment
import app.homescreen.DefaultDataCallback
import fragments.DefaultErrorFragment
import app.homescreen.SplashFragment
import app.homescreen.HomeFragment
import fragments.IdNameClickHandler
import fragments.IdNameCountClickHandler
import app.homescreen.MainMenuFragment
import fragments.PagedReviewItemContent
import app.homescreen.ProductDetailFragment
import fragments.ReviewItemContent
import app.homescreen.ReviewsFragment
import fragments.ShippingLanguageCallback
import fragments.ShippingMethodFragment
import app.homescreen.StringCallback
import app.homescreen.TitleBarHost
import fragments.ValueClickHandler
import app.homescreen.WishlistFragment
import app.utils.AppSettings2
import app.utils.ColorHelper
import java.math.BigDecimal
import app.viewmodel.NavigationTask
import tasks.ShowDefaultDataCallback

/** One-argument callback whose behaviour is chosen by [tag]. */
class TaggedFunctionDispatcher(
    @JvmField val tag: Int,
    @JvmField val receiver: Any?,
    @JvmField val captured: Any?
) : Function1<Any?, Any?> {

    /**
     * Fixes tag 23 with the fragment as `receiver` and the list as `captured`, as branch 23 casts
     * them. Branch 24 uses the reverse order (paging items as `receiver`, fragment as `captured`)
     * and has no such constructor.
     */
    constructor(list: List<*>, fragment: ReviewsFragment) : this(23, fragment, list)

    /**
     * Each tag fixes the runtime types of receiver, captured and p1, and a mismatch throws
     * ClassCastException at the cast. Any tag not listed falls to the last branch. Every branch
     * returns Unit.
     */
    override fun invoke(p1: Any?): Any? {
        return when (tag) {
            3 -> {
                // Tag 3: `p1` is the age-signals result, copied field by field into a record
                // stored under key 1. The approval date is kept as its `time` value, or null when
                // there is no date.
                val result = p1 as AgeSignalsResult

                val record = AgeSignalsRecord(
                    AgeSignalsStore.recordKey(1),
                    result.ageLower(),
                    result.ageUpper(),
                    result.ageRangeSource(),
                    result.installId(),
                    result.significantChangeStatus(),
                    result.significantChangeApprovalDate()?.time
                )
                // The record is saved before the `captured` continuation receives
                // AgeGateNotRequired, so the record is stored by the time the continuation runs.
                AgeSignalsStore.save(receiver as FragmentActivity, record)
                (captured as (Any?) -> Any?).invoke(AgeGateNotRequired)
                Unit
            }
            5 -> {
                // Tag 5: the overlay is hidden for either flag value, and only then is the flag
                // passed on to the `captured` function.
                val shown = p1 as Boolean
                (receiver as MainActivity).progressOverlay.visibility = View.GONE
                val func = captured as (Boolean) -> Any?
                func.invoke(shown)
                Unit
            }
            // Tags 6 and 7 ignore `p1` and pass the Value's id as a string and its name, with an
            // empty string when the name is null.
            6 -> { (receiver as IdNameClickHandler).invoke((captured as Value).id.toString(), captured.name ?: ""); Unit }
            7 -> { (receiver as IdNameClickHandler).invoke((captured as Value).id.toString(), captured.name ?: ""); Unit }
            8 -> {
                // Tag 8: the pair's first element gates the work, so false does nothing. The
                // second element is the target string passed with the product name, and the result
                // goes to TranslationCallback mode 1 for this cart row.
                val pair = p1 as Pair<*, *>
                if (pair.first as Boolean) {
                    AMSLanguageUtils.downloadLanguageModelWithSourceString(
                        (receiver as CartProductItem).name, pair.second as String,
                        TranslationCallback(
                            captured as CartItemHolder,
                            1
                        )
                    )
                }
                Unit
            }
            // Tag 9: `p1` is the label text. For example, "Coupon" and code "SAVE10" render as
            // "Coupon:" in light grey followed by "SAVE10" in green.
            9 -> { (receiver as CouponHolder).textView.text = Html.fromHtml(
                "<font color=#e4e4e4>" + (p1 as String) +
                        ":</font> <font color=#58d16c>" + (captured as CouponsAppliedProduct.CouponProperties).code + "</font>"
                        , Html.FROM_HTML_MODE_COMPACT); Unit }

            // Tags 10 and 12 ignore `p1` and hand the captured Value to the handler. Tag 11 also
            // passes the Value's count as a string.
            10 -> { (receiver as ValueClickHandler).invoke((captured as Value)); Unit }
            11 -> { (receiver as IdNameCountClickHandler).invoke((captured as Value).id.toString(), captured.name ?: "", captured.count.toString()); Unit }
            12 -> { (receiver as ValueClickHandler).invoke((captured as Value)); Unit }
            13 -> {
                // Tags 13 to 15 share one pattern: the translated string becomes the textarea
                // label, the checkbox text, or the dropdown hint, and a posted task then applies
                // fonts while the fragment is still added.
                val binding = receiver as LayoutCustomFieldTextareaBinding
                binding.tvLabel.text = p1 as String
                // The follow-up is posted to the view, so it runs after the new label text has
                // been set: while the screen is there, the field takes the downloaded font.
                binding.tvLabel.post { if ((captured as TitleBarHost).isAdded) CheckoutFieldEditorFragment.applyDynamicFonts(binding.root) }
                Unit
            }
            14 -> {
                val checkBox = (receiver as CheckBox)
                checkBox.text = p1 as String
                checkBox.post { if ((captured as TitleBarHost).isAdded) CheckoutFieldEditorFragment.applyDynamicFonts(checkBox) }
                Unit
            }
            15 -> {
                val autoCompleteTextView = (receiver as AutoCompleteTextView)
                // Only the hint changes here, so whatever text the field already holds is left as
                // it is.
                autoCompleteTextView.hint = p1 as String
                autoCompleteTextView.post { if ((captured as TitleBarHost).isAdded) CheckoutFieldEditorFragment.applyDynamicFonts(autoCompleteTextView) }
                Unit
            }
            // Tag 16: the field is filled first, then the same string goes to the StringCallback.
            // Tag 18 does the same with a plain Kotlin function.
            16 -> { ((receiver as EditText).setText(p1 as String)); ((captured as StringCallback).invoke((p1))); Unit }
            17 -> {
                // Tag 17: `p1` is the total coupon discount, and `captured` is the settings used
                // to format it, which may be null.
                val discount = p1 as Float
                val fragment = receiver as CartFragment
                val appliedCoupons = fragment.getCartViewModel().appliedCoupons
                // The coupon card and list are rebuilt only when coupons are enabled. The discount
                // rows below are updated either way.
                if (fragment.couponsEnabled) {
                    // A null or empty applied list shows the apply-coupon card. One or more
                    // applied coupons swap it for the list.
                    if (appliedCoupons != null && appliedCoupons.isNotEmpty()) {
                        fragment.getBinding().cvApplyCoupon.visibility = View.GONE
                        fragment.getBinding().rvAppliedCoupons.visibility = View.VISIBLE
                    } else {
                        fragment.getBinding().cvApplyCoupon.visibility = View.VISIBLE
                        fragment.getBinding().rvAppliedCoupons.visibility = View.GONE
                    }
                    val context = fragment.requireContext()
                    // Each call builds a new adapter and replaces `fragment.appliedAdapter`, even
                    // when `appliedCoupons` is null.
                    fragment.appliedAdapter = AppliedCouponAdapter(context, appliedCoupons, CartCouponCallback(fragment, 1))

                    fragment.getBinding().rvAppliedCoupons.apply {
                        layoutManager = LinearLayoutManager(fragment.requireContext(),
                            LinearLayoutManager.VERTICAL, false)
                        isNestedScrollingEnabled = true
                        adapter = fragment.appliedAdapter
                    }
                }
                // Only a strictly positive discount shows the three discount views. Zero or a
                // negative value hides them.
                if (discount > 0.0f) {
                    fragment.getBinding().tvCouponDiscountAmount.visibility = View.VISIBLE
                    fragment.getBinding().ivCouponDiscount.visibility = View.VISIBLE
                    fragment.getBinding().tvCouponHeading.visibility = View.VISIBLE
                    // The float's own text is formatted, for example 5.0f becomes "5.0" before
                    // formatPrice adds the symbol, and the result is shown with a leading minus.
                    val total: String = discount.toString()
                    val symbol = AMSViewUtils.asHtmlString2(fragment.defaultData.currency_symbol)

                    val convertedTotal: String = AppSettings2.formatPrice(total, captured as SettingsData?, symbol)
                    fragment.getBinding().tvCouponDiscountAmount.text =
                        Html.fromHtml("-$convertedTotal", Html.FROM_HTML_MODE_COMPACT)

                    // The flag is set before the totals refresh runs. The hiding path below leaves
                    // the flag as it is and does not refresh the totals.
                    fragment.couponDiscountApplied = true
                    fragment.updateCartTotals()
                } else {
                    fragment.getBinding().tvCouponDiscountAmount.visibility = View.GONE
                    fragment.getBinding().ivCouponDiscount.visibility = View.GONE
                    fragment.getBinding().tvCouponHeading.visibility = View.GONE
                }
                Unit
            }
            18 -> {
                (receiver as EditText).setText(p1 as String)
                (captured as (String) -> Unit).invoke((p1))
                Unit
            }
            19 -> {
                // Tag 19: on success the value is serialised to JSON with Gson and stored as
                // settings, and then the `captured` callback runs. Any other resource only stops
                // the swipe-refresh indicator, without calling the callback.
                val resource = p1 as Resource<*>
                if (resource is Resource.Success) {
                    ApiData.getInstance().setSettingsData(
                        (receiver as DefaultErrorFragment).requireContext(),
                        Gson().toJson(resource.value)
                    )
                    (captured as ShowDefaultDataCallback).invoke()
                } else {
                    (receiver as DefaultErrorFragment).getBinding().swipeRefresh.isRefreshing = false
                }
                Unit

            }
            20 -> {
                (receiver as CartProductItem).apply {
                    // Tag 20 ignores `p1`. A cart item with no originalProduct does nothing.
                    // Otherwise the product opens with a NavigationTask of tag 6 that carries the
                    // item's attributes.
                    if (originalProduct != null) {
                        val product = originalProduct!!
                        val homeFragment = captured as HomeFragment
                        homeFragment.openProduct(product.id, NavigationTask(6, attributes, homeFragment, product), null)
                    }
                }

                Unit
            }
            21 -> {
                // Tag 21: a null resource does nothing, so the progress bar stays visible. Any
                // non-null resource hides the progress bar and ends loading.
                val resource = p1 as Resource<*>?
                resource?.let {
                    val fragment = receiver as MainMenuFragment
                    fragment.getBinding().progressBar.visibility = View.GONE
                    when (resource) {

                        is Resource.Success -> {
                            // Entries are appended to the `captured` list, which is not cleared
                            // first, so items already in it stay ahead. Each position is the
                            // entry's index as text, for example "2" for the third item. Null
                            // children become an empty sub-list.
                            val sideMenuList = captured as ArrayList<AMSSideMenuItem>
                            (resource.value as CustomMenu).forEachIndexed { index, customMenuItem ->
                                val sideMenuItem = AMSSideMenuItem().apply {
                                    itemName = customMenuItem.title
                                    itemPosition = "$index"
                                    itemStatus = 1
                                    itemType = customMenuItem.type
                                    itemUrl = customMenuItem.url
                                    postType = customMenuItem.post_type
                                    sideMenuSubItemList = MainMenuFragment.toSideMenuSubItems(customMenuItem.children ?: emptyList())
                                    itemObject = customMenuItem.`object`
                                    itemObjectId = customMenuItem.object_id
                                    customPro = false
                                }
                                sideMenuList.add(sideMenuItem)
                            }
                            // `sideMenu` must be set by now, because `!!` throws otherwise.
                            fragment.sideMenu!!.createMenuItems(sideMenuList)
                            fragment.finishLoading()
                        }
                        else -> {
                            fragment.finishLoading()
                        }
                    }
                }
                Unit
            }
            22 -> {
                val translation = p1 as String
                (receiver as ProductDetailFragment).getBinding().tvCustomerReviews.text =
                    "$translation (${(captured as Value).rating_count})"
                Unit
            }
            23 -> {
                // Tag 23 adds one lazy item per list entry, and ReviewItemContent renders each one
                // from the list and fragment.
                val scope = p1 as LazyListScope
                val list = captured as List<*>
                val fragment = receiver as ReviewsFragment
                scope.items(
                    list.size,
                    itemContent = ReviewItemContent(list, fragment)
                )
                Unit
            }
            24 -> {
                // Tag 24 reads the item count from the paging items when the callback runs, so
                // items loaded later need another call.
                val scope = p1 as LazyListScope
                val items = receiver as LazyPagingItems<*>
                val fragment = captured as ReviewsFragment
                scope.items(
                    items.itemCount,
                    itemContent = PagedReviewItemContent(fragment, items)
                )
                Unit
            }
            25 -> {
                // Tag 25: `captured` is the tax display mode used when pricing each method.
                val resource = p1 as Resource<*>
                val frag = (receiver as ShippingMethodFragment)
                if (resource is Resource.Success) {
                    frag.getBinding().shimmerView.visibility = View.GONE
                    val methods = resource.value as List<*>?
                    if (methods == null || methods.isEmpty()) {
                        val message = frag.resources.getString(R.string.no_shipping_methods)
                        if (frag.isAdded) {
                            Toast.makeText(frag.requireContext(), message, Toast.LENGTH_SHORT).show()
                        }
                        frag.requireActivity().onBackPressedDispatcher.onBackPressed()
                    } else {
                        // Methods are appended to `shippingMethods` without clearing it, so a
                        // second success adds them again.
                        frag.shippingMethods.addAll(resource.value as List<ShippingMethodResponse>)
                        val shippingMethodList = (resource.value as List<ShippingMethodResponse>).mapTo(ArrayList()) {
                            AMSShippingListComposeValue().apply {
                                id = it.id
                                title = it.title
                                method_id = it.method_id
                                // With "incl", cost and tax are added as decimals, for example
                                // "10.00" + "1.50" = "11.50"; an empty one counts as 0. Any other
                                // value shows the cost as given.
                                price = if ((captured as String) == "incl")
                                    (it.cost.toBigDecimalOrNull() ?: BigDecimal.ZERO).add(it.tax.toBigDecimalOrNull() ?: BigDecimal.ZERO).toString()
                                else
                                    it.cost
                                // The symbol comes from the shared ColorHelper.defaultData, which
                                // can be null.
                                currencySymbol = AMSViewUtils.asHtmlString2(ColorHelper.defaultData?.currency_symbol)
                            }
                        }
                        // The button colour is always set. The text colour is set only when the
                        // custom colour exists and has a non-empty list, and then it takes the
                        // first entry.
                        val buttonValue = AMSShippingComposeValue().apply {
                            buttonColor = AMSThemeColorUtils.getButtonBackColor(
                                AMSColorUtils.getButtonBackgroundColor()
                            )
                            AMSColorUtils.getButtonCustomTextColor()?.let {
                                if (it.colorList != null && it.colorList!!.isNotEmpty()) {
                                    textColor = it.colorList!!.firstOrNull()
                                }
                            }
                        }
                        // The continue-to-payment label is translated into the same `buttonValue`
                        // object that is passed to createShippingList, through UiCallbacks mode
                        // 12.
                        AMSLanguageUtils.downloadLanguageStaticModel(
                            frag.resources.getString(R.string.continue_to_payment),
                            UiCallbacks(buttonValue, 12)
                        )
                        frag.getBinding().shippingMethodsComposeView
                            .createShippingList(shippingMethodList, buttonValue)
                    }
                } else if (resource is Resource.Failure) {
                    // Failure and any other state, such as loading, translate the same message but
                    // use ShippingLanguageCallback modes 3 and 4 respectively.
                    AMSLanguageUtils.downloadLanguageStaticModel("Please try again later!", ShippingLanguageCallback(frag, 3))
                } else {
                    AMSLanguageUtils.downloadLanguageStaticModel("Please try again later!", ShippingLanguageCallback(frag, 4))
                }

                Unit }
            // Tag 26: `p1` must be a Boolean or the cast throws, but its value is not used, and
            // the `captured` default data is always passed on.
            26 -> {
                (p1 as Boolean)
                (receiver as SplashFragment).onDefaultDataLoaded(captured as DefaultData)
                Unit
            }
            // Tag 27: the callback runs on success and on every other result. Only a success
            // stores the settings JSON first.
            27 -> {
                val resource = (p1 as Resource<*>)
                val callback = (captured as DefaultDataCallback)
                if (resource is Resource.Success) {
                    ApiData.getInstance().setSettingsData(
                        (receiver as SplashFragment).requireContext(),
                        Gson().toJson(resource.value)
                    )
                    callback.invoke()
                }
                else {
                    callback.invoke()
                }
                Unit
            }
            else -> {
                // False does nothing. On true, an empty list hides the cart text and any other
                // list shows its size, and the badge is updated either way. The host activity must be a
                // HomeActivity.
                if (p1 as Boolean) {
                    // For example, a list of three items shows "3" with the cart text visible.
                    val list = receiver as ArrayList<*>
                    val fragment = captured as WishlistFragment
                    if (list.isEmpty()) {
                        fragment.getBinding().titleBarPosts.setCartText(list.size.toString(), View.GONE)
                        (fragment.activity as HomeActivity).refreshCartCount()
                    } else {
                        fragment.getBinding().titleBarPosts.setCartText(list.size.toString(), View.VISIBLE)
                        (fragment.activity as HomeActivity).refreshCartCount()
                    }
                }
                Unit
            }
        }
    }
}
