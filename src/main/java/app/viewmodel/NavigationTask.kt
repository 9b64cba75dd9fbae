/*
 * Packages a deferred action as a function object. The constructor stores a branch number and
 * three untyped slots, and invoke later casts those slots to the types that branch expects and
 * runs it. Branch 0 builds a keyed paging source from a repository, a URL and the holder view
 * model's listener. The other branches open screens through HomeActivity or the given fragment:
 * they choose between a web view and a native screen from default-data settings, or validate cart
 * address fields before moving on. The slots are not type-checked, so a caller must pair each
 * branch number with objects of the cast types or invoke throws ClassCastException.
 */
package app.viewmodel

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.jaldetia.android.R
import app.home.HomeScreenSectionNavigationContext as SectionNavigationContext
import app.jaldetia.android.network.ApiData
import app.jaldetia.android.network.models.asyncDashboard.Value
import app.jaldetia.android.network.models.defaultData.BottomMenuItems
import app.jaldetia.android.network.models.defaultData.CustomProMenus
import app.jaldetia.android.network.models.defaultData.DefaultData
import app.jaldetia.android.network.models.pagesData.PagesDataItem
import app.jaldetia.android.network.models.settings.SettingsData
import app.jaldetia.android.network.models.userProfile.Billing
import app.jaldetia.android.network.models.userProfile.Shipping
import app.jaldetia.android.ui.activities.HomeActivity
import app.network.requests.SectionRepository
import app.paging.KeyedPagePagingSource
import app.homescreen.BookmarksFragment
import app.homescreen.CartAddressFragment
import app.homescreen.CartFragment
import app.homescreen.CartMessageCallback
import app.homescreen.CategoryListFragment2
import app.homescreen.CustomPostListFragment
import app.homescreen.HomeFragment
import app.homescreen.LoginFragment
import app.homescreen.MainMenuFragment
import app.homescreen.PageDetailFragment
import app.homescreen.PageListFragment
import app.homescreen.PostComposeListFragment
import app.homescreen.ProductDetailFragment
import app.homescreen.ProductListComposeFragment
import app.homescreen.TitleBarHost
import app.homescreen.WebViewFragment
import com.appmysite.baselibrary.custompages.AMSPageListValue
import com.appmysite.baselibrary.model.AMSSideMenuItem
import com.appmysite.baselibrary.utils.AMSLanguageUtils
import com.appmysite.baselibrary.utils.AMSViewUtils
import java.util.Locale

/** Deferred action whose work is selected by [branch]. */
class NavigationTask : () -> Any? {
    /**
     * Selects the work done by invoke. Values 0, 1 and 3 through 8 have their own branch, and
     * every other value falls into the final one.
     */
    val branch: Int
    /**
     * The meaning of target, holder and payload changes with branch. For example, in branch 0
     * target is the SectionRepository, while in branch 3 it is the calling Fragment.
     */
    val target: Any?
    val holder: Any?
    val payload: Any?

    constructor(branch: Int, payload: String?, target: Any?, holder: Any?) {
        // This overload takes branch first and accepts only a String or null payload. Both
        // constructors fill the same four fields.
        this.branch = branch
        this.target = target
        this.holder = holder
        this.payload = payload
    }

    /**
     * This overload is needed whenever payload is not a String, such as a menu item or a cart
     * fragment, because the other overload types payload as String?.
     */
    constructor(target: Any?, payload: Any?, branch: Int, holder: Any?) {
        this.branch = branch
        this.target = target
        this.payload = payload
        this.holder = holder
    }

    /**
     * Branch 0 returns a value; every other branch performs navigation and returns Unit.
     * Any branch number above 8 runs the last branch.
     */
    override fun invoke(): Any? = when (branch) {
        // Each invoke builds a new KeyedPagePagingSource instance, so this task can serve as a
        // factory that is called again whenever a fresh source is needed.
        0 -> {
            val listener = (holder as PagingListViewModel).listener
            val repository = target as SectionRepository
            val apiUrl = payload as String
            KeyedPagePagingSource(repository, apiUrl, listener)
        }

        1 -> {
            val defaultData = target as DefaultData
            val fragment = holder as Fragment
            // The web view is considered only when the flag equals 1 exactly. A null anywhere in
            // the theme chain compares null == 1, which is false, so the native CartFragment
            // opens.
            if (defaultData.theme?.app_settings?.product_settings?.enable_web_view_interface_bool == 1) {
                val list = payload as SettingsData?
                val url = list?.firstOrNull { it?.id == "ams_wc_cart_url" }?.value
                val webViewFragment: Fragment =
                    WebViewFragment().also {
                        it.arguments = Bundle().apply {
                            // toString on a null url stores "null", but this fragment is opened
                            // only when url is non-null and non-empty. An empty value therefore
                            // falls back to CartFragment.
                            putString("url", url.toString())
                        }
                    }
                if (url != null && url.toString().isNotEmpty()) {
                    (fragment.requireActivity() as HomeActivity).openFragment(webViewFragment, true)
                } else {
                    (fragment.requireActivity() as HomeActivity).openFragment(CartFragment(), true)
                }
            } else {
                (fragment.requireActivity() as HomeActivity).openFragment(CartFragment(), true)
            }
            Unit
        }

        3 -> {
            val fragment = target as Fragment
            (fragment.activity as? HomeActivity)?.let { activity ->
                val item = payload as BottomMenuItems
                // Trimming and lowercasing make " Bookmark " and "BOOKMARK" both match "bookmark".
                val type = item.item_type.trim().lowercase(Locale.ROOT)
                if (type == "bookmark") {
                    // Login state is read from shared preferences, and a missing key counts as
                    // logged out, which sends the user to LoginFragment.
                    val prefs = fragment.requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                    val isLoggedIn = prefs.getBoolean("isLoggedIn", false)
                    if (!isLoggedIn) {
                        activity.openFragment(LoginFragment(), true)
                    } else {
                        activity.openFragment(BookmarksFragment().apply {
                            arguments = Bundle().apply {
                                putBoolean("fromBottom", false)
                            }
                        }, true)
                    }
                } else {
                    // Copies the bottom item field by field into a CustomProMenus so the
                    // activity's menu lookup can work with it.
                    val menuItem = CustomProMenus(
                        status = item.status,
                        item_name = item.item_name,
                        item_type = item.item_type,
                        item_icon = item.item_icon,
                        rest_base = item.rest_base,
                        slug = item.slug,
                        post_type = item.post_type,
                        item_title = item.item_title,
                        web_view_url = item.web_view_url,
                        invidual_selected_item_id = item.invidual_selected_item_id,
                        open_in_external_browser = item.open_in_external_browser,
                        iap_product_id = item.iap_product_id
                    )
                    // A result of -1 makes the code build and open a new fragment; any other index
                    // selects that existing bottom item instead.
                    val selectedIndex = activity.findMenuItemIndex(menuItem.item_type, menuItem)
                    if (selectedIndex == -1) {
                        val newFragment = activity.createFragment(
                            false,
                            item,
                            holder as SectionNavigationContext?
                        )
                        // createFragment may return null, in which case nothing opens and the
                        // branch still returns Unit.
                        newFragment?.let {
                            activity.openFragment(it, true)
                        }
                    } else {
                        activity.selectBottomItem(selectedIndex)
                    }
                }
            }
            Unit
        }

        4 -> {
            // The whole branch is skipped when preventMultipleClicks returns false, so a rejected
            // tap neither validates nor navigates.
            if (AMSViewUtils.preventMultipleClicks()) {
                val billing = target as Billing?
                val fragment = payload as CartAddressFragment
                val shipping = holder as Shipping?
                // String resource and message variant for the first missing billing or shipping field
                val missingField: Pair<Int, Int>? = when {
                    // Fields are checked in this order and the first empty one wins. For example,
                    // a billing with both names set but an empty email yields please_enter_email
                    // with variant 12. A null billing, or a null shipping reached after complete
                    // billing, ends the checks with no missing field.
                    billing == null -> null
                    billing.first_name.isNullOrEmpty() -> Pair(R.string.please_enter_first_name, 4)
                    billing.last_name.isNullOrEmpty() -> Pair(R.string.please_enter_last_name, 11)
                    billing.email.isNullOrEmpty() -> Pair(R.string.please_enter_email, 12)
                    billing.phone.isNullOrEmpty() -> Pair(R.string.please_enter_phone, 13)
                    billing.country.isNullOrEmpty() -> Pair(R.string.please_select_billing_country, 14)
                    billing.address_1.isNullOrEmpty() -> Pair(R.string.please_enter_billing_address, 15)
                    billing.city.isNullOrEmpty() -> Pair(R.string.please_enter_billing_city, 16)
                    billing.state.isNullOrEmpty() -> Pair(R.string.please_select_billing_state, 17)
                    billing.postcode.isNullOrEmpty() -> Pair(R.string.please_enter_postcode, 18)
                    shipping == null -> null
                    shipping.first_name.isNullOrEmpty() -> Pair(R.string.please_enter_first_name, 19)
                    shipping.last_name.isNullOrEmpty() -> Pair(R.string.please_enter_last_name, 5)
                    shipping.country.isNullOrEmpty() -> Pair(R.string.please_select_shipping_country, 6)
                    shipping.address_1.isNullOrEmpty() -> Pair(R.string.please_enter_shipping_address, 7)
                    shipping.city.isNullOrEmpty() -> Pair(R.string.please_enter_shipping_city, 8)
                    shipping.state.isNullOrEmpty() -> Pair(R.string.please_select_shipping_state, 9)
                    shipping.postcode.isNullOrEmpty() -> Pair(R.string.please_enter_postcode, 10)
                    else -> null
                }
                if (missingField != null) {
                    val message = fragment.getString(missingField.first)
                    // The localized message text and the variant number are handed to
                    // CartMessageCallback along with the fragment, through
                    // downloadLanguageStaticModel.
                    AMSLanguageUtils.downloadLanguageStaticModel(message, CartMessageCallback(fragment, missingField.second))
                }
                val areFieldsComplete = missingField == null
                val addressFormViewModel = fragment.addressFormViewModel
                // The button state comes from the fragment's own readiness flags, not from
                // missingField, and it is set whether or not a field was reported.
                val isEnabled = fragment.isBillingReady && fragment.isShippingReady
                addressFormViewModel.isAddressButtonEnabled.value = isEnabled
                if (areFieldsComplete) {
                    // Navigation happens only when no field was reported.
                    fragment.openFragment(TitleBarHost())
                }
            }
            Unit
        }

        5 -> {
            val fragment = target as CategoryListFragment2
            val id = payload as String?
            if (fragment.isCustomPost) {
                // For custom posts the listing URL is built from the API base, post type, slug
                // key, id and title. For example, postType "book", slug "genre", id "7" and title
                // "Fiction" give "<apiUrl>/book?genre=7&taxonomy_title=Fiction". rest_base also
                // receives postType.
                fragment.openFragment(
                    CustomPostListFragment().apply {
                        arguments = Bundle().apply {
                            putString("slug", fragment.slug)
                            putString("id", id)
                            putString("post_type", fragment.postType)
                            putString("category_title", fragment.categoryTitle)
                            putString("rest_base", fragment.postType)
                            putString(
                                "url",
                                "${fragment.defaultData.api_version_info?.api_ams_wc_get_custom_posts?.apiUrl}/${fragment.postType}?${fragment.slug}=${id}&taxonomy_title=${fragment.categoryTitle}"
                            )
                        }
                    }
                )
            } else {
                fragment.openFragment(
                    PostComposeListFragment().apply {
                        arguments = Bundle().apply {
                            putString("categories", id)
                            // Only this non-custom-post path casts holder, so holder must be an
                            // AMSPageListValue here.
                            putString("category_title", (holder as AMSPageListValue).itemTitle)
                        }
                    }
                )
            }
            Unit
        }

        6 -> {
            val fragment = target as HomeFragment
            val product = holder as Value
            val imageUrl = payload as String?
            val isWebViewEnabled = fragment.defaultData.theme?.app_settings?.product_settings?.enable_web_view_interface_bool == 1
            // The web view needs both the product-settings flag equal to 1 and a non-empty
            // permalink. Otherwise the native detail screen is used.
            if (isWebViewEnabled && !product.permalink.isNullOrEmpty()) {
                fragment.openFragment(
                    WebViewFragment().apply {
                        arguments = Bundle().apply {
                            putString("url", product.permalink)
                        }
                    }
                )
            } else {
                // The product and image URL are stored in ApiData before the detail fragment is
                // created. The bundle itself carries only product.id.
                ApiData.instance.setSelectedProduct(fragment.requireContext(), product, imageUrl)
                fragment.openFragment(
                    ProductDetailFragment().apply {
                        arguments = Bundle().apply {
                            putLong("product_id", product.id)
                        }
                    }
                )
            }
            Unit
        }

        7 -> {
            val fragment = target as MainMenuFragment
            val item = payload as AMSSideMenuItem
            val menu = holder as CustomProMenus?
            fragment.onSideMenuItemSelected(item, menu)
            Unit
        }

        8 -> {
            // Only the first element of the holder list is used, and an empty list throws
            // IndexOutOfBoundsException.
            val data = (holder as MutableList<*>)[0] as PagesDataItem
            val fragment = target as PageListFragment
            (fragment.requireActivity() as HomeActivity).openFragment(
                if (fragment.defaultData.theme?.app_settings?.cms_settings?.enable_web_view_interface_bool?.toInt() == 1) {
                    // When the CMS flag converts to 1, the web view gets the page link, page id
                    // and rendered title. Otherwise PageDetailFragment gets only the page id and
                    // title.
                    WebViewFragment().apply {
                        arguments = Bundle().apply {
                            putString("url", data.link)
                            putString("pageId", payload as String?)
                            putString("pageTitle", data.title?.rendered)
                        }
                    }
                } else {
                    PageDetailFragment().apply {
                        arguments = Bundle().apply {
                            putString("pageId", payload as String?)
                            putString("pageTitle", data.title?.rendered)
                        }
                    }
                },
                true
            )
            Unit
        }

        else -> {
            // This branch is also reached for branch 2 and for any negative value. payload must be
            // a numeric string: "42" becomes 42L, while text such as "abc" throws
            // NumberFormatException before any navigation.
            val id = (payload as String).toLong()
            val fragment = target as ProductListComposeFragment
            val product = holder as Value
            // Unlike branch 6, this reads default data from ApiData with the fragment's context
            // rather than from a fragment field, and it stores the product without an image URL.
            if (ApiData.instance.getDefaultData(fragment.requireContext()).theme?.app_settings?.product_settings?.enable_web_view_interface_bool == 1 && !product.permalink.isNullOrEmpty()) {
                fragment.openFragment(
                    WebViewFragment().apply {
                        arguments = Bundle().apply {
                            putString("url", product.permalink)
                        }
                    }
                )
            } else {
                ApiData.instance.setSelectedProduct(fragment.requireContext(), product)
                fragment.openFragment(
                    ProductDetailFragment().apply {
                        arguments = Bundle().apply {
                            // The detail screen is keyed by the id parsed from payload, not by
                            // product.id.
                            putLong("product_id", id)
                        }
                    }
                )
            }
            Unit
        }
    }
}
