package app.jaldetia.android.ui.activities

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.billing.BillingHelper
import app.home.HomeScreenSectionNavigationContext
import app.homescreen.BookmarksFragment
import app.homescreen.CartFragment
import app.homescreen.CategoryListFragment2
import app.homescreen.HomeScreenFragment
import app.homescreen.LoginFragment
import app.homescreen.MainMenuFragment
import app.homescreen.PageDetailFragment
import app.homescreen.PostComposeListFragment
import app.homescreen.ProductDetailFragment
import app.homescreen.ProductListComposeFragment
import app.homescreen.ProfileFragment
import app.homescreen.SettingsFragment
import app.homescreen.WebViewFragment
import app.homescreen.WishlistFragment
import app.jaldetia.android.R
import app.jaldetia.android.base.BaseActivity
import app.jaldetia.android.databinding.ActivityHomeBinding
import app.jaldetia.android.network.ApiData
import app.jaldetia.android.network.ApiInventory
import app.jaldetia.android.network.NetworkManager
import app.jaldetia.android.network.models.defaultData.BottomMenuItems
import app.jaldetia.android.network.models.defaultData.CustomProMenus
import app.jaldetia.android.utility.NetworkMonitor
import app.network.requests.BookmarkRepository
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import java.util.Locale

/**
 * The signed-in side of the app: the screens open in R.id.container, with the bottom tabs under
 * them. The home screen is the first tab.
 */
class HomeActivity : BaseActivity() {
    private lateinit var binding: ActivityHomeBinding

    /** The bottom tabs. The default data names no tabs of its own, so the home screen is the only one. */
    private val bottomMenuItems = listOf(BottomMenuItems(status = 1, item_name = "Home", item_type = "home"))

    /** Whether the home header offers the side menu. */
    var isMenuEnabled = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
        setupListeners()
        if (savedInstanceState == null) {
            selectBottomItem(0)
        }
    }

    override fun initViews() {
        bottomMenuItems.forEach { item ->
            binding.bottomMenu.addView(TextView(this).apply { text = item.item_title ?: item.item_name })
        }
    }

    override fun setupListeners() {
        for (index in bottomMenuItems.indices) {
            binding.bottomMenu.getChildAt(index).setOnClickListener { selectBottomItem(index) }
        }
    }

    /** Shows [fragment] in the container; with [addToBackStack], back returns to the screen before. */
    fun openFragment(fragment: Fragment, addToBackStack: Boolean) {
        val transaction = supportFragmentManager.beginTransaction().replace(R.id.container, fragment)
        if (addToBackStack) {
            transaction.addToBackStack(null)
        }
        transaction.commit()
    }

    /** Closes [fragment]: back from it when it is the screen on top, else it is just taken away. */
    fun removeFragment(fragment: Fragment) {
        if (supportFragmentManager.findFragmentById(R.id.container) === fragment && supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            supportFragmentManager.beginTransaction().remove(fragment).commit()
        }
    }

    /** The index of the bottom tab showing [type] (and the menu's item, when it names one), or -1. */
    fun findMenuItemIndex(type: String?, menu: CustomProMenus): Int = bottomMenuItems.indexOfFirst { tab ->
        tab.item_type.equals(type, ignoreCase = true) &&
            (menu.invidual_selected_item_id.isNullOrEmpty() || tab.invidual_selected_item_id == menu.invidual_selected_item_id)
    }

    /** Shows the tab's screen, with nothing left on the back stack. */
    fun selectBottomItem(index: Int) {
        val item = bottomMenuItems.getOrNull(index) ?: return
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        createFragment(true, item, null)?.let { openFragment(it, false) }
    }

    /**
     * The screen a menu item leads to, or null for an item the app has no screen for. A
     * [selection] (a home section's categories) opens that section's category list.
     */
    fun createFragment(fromBottom: Boolean, item: BottomMenuItems, selection: HomeScreenSectionNavigationContext?): Fragment? {
        val title = item.item_title ?: item.item_name
        val id = item.invidual_selected_item_id?.takeIf { it.isNotEmpty() }
        val postType = item.post_type.orEmpty().lowercase(Locale.ROOT)
        return when (item.item_type.trim().lowercase(Locale.ROOT)) {
            "home" -> HomeScreenFragment().withArguments("fromBottom" to fromBottom)
            "web_view" -> WebViewFragment().withArguments("url" to item.web_view_url)
            "bookmark" -> BookmarksFragment().withArguments("fromBottom" to fromBottom)
            "cart" -> CartFragment()
            "wishlist" -> WishlistFragment()
            "profile" -> if (BookmarkRepository.isLoggedIn(this)) ProfileFragment() else LoginFragment()
            "settings" -> SettingsFragment()
            "post_type" -> when {
                id == null -> null
                postType == "page" -> PageDetailFragment().withArguments("pageId" to id, "pageTitle" to title)
                postType == "post" || postType == "posts" -> PageDetailFragment().withArguments("postId" to id, "pageTitle" to title)
                postType == "product" -> id.toLongOrNull()?.let { ProductDetailFragment().withArguments("product_id" to it) }
                else -> null
            }
            "taxonomy" -> when {
                id != null && postType != "product" ->
                    PostComposeListFragment().withArguments("categories" to id, "category_title" to title)
                // A product category or tag opens the products it holds, with the filters they offer.
                id != null -> "${if (item.rest_base == "product_tag") "tag" else "category"}=$id".let { query ->
                    ProductListComposeFragment().withArguments(
                        "product_url" to "${ApiInventory.BASE_URL_V1}/products?$query",
                        "filter_url" to "${ApiInventory.BASE_URL_V1}/products/filters?$query",
                        "productListTitle" to title
                    )
                }
                id == null -> CategoryListFragment2().withArguments(
                    "slug" to item.slug,
                    "post_type" to item.post_type,
                    "rest_base" to item.rest_base,
                    "category_title" to title,
                    "homeScreenSectionId" to selection?.sectionId,
                    "category_type" to selection?.categoryType
                )
                else -> null
            }
            else -> null
        }
    }

    /**
     * Runs before a menu item opens. An item sold as an in-app product goes through the access
     * gate, which runs [onAllowed] only when it is open: then true is returned. For any other item
     * false is returned, and the caller runs [onAllowed] now.
     */
    fun navigateToMenuItem(fragment: Fragment, item: BottomMenuItems, onAllowed: () -> Any?): Boolean {
        val productId = item.iap_product_id?.takeIf { it.isNotEmpty() } ?: return false
        BillingHelper.checkAccess(
            fragment,
            item.item_type,
            ApiData.getInstance().getDefaultData(this),
            mapOf("iap_product_id" to productId, "item_id" to item.invidual_selected_item_id),
            false,
            null,
            onAllowed
        )
        return true
    }

    /** The header's left button: back closes the screen, the menu button opens the side menu. */
    fun onLeftButtonClick(type: AMSTitleBar.LeftButtonType, fragment: Fragment) {
        when (type) {
            AMSTitleBar.LeftButtonType.BACK ->
                if (supportFragmentManager.backStackEntryCount > 0) supportFragmentManager.popBackStack() else finish()
            AMSTitleBar.LeftButtonType.MENU -> openFragment(MainMenuFragment(), true)
            AMSTitleBar.LeftButtonType.NONE -> Unit
        }
    }

    /** Shows the cart's item total (the sum of the quantities) on the cart tab, when there is one. */
    fun refreshCartCount() {
        val count = ApiData.getInstance().getCartProducts(this).sumOf { it.quantity.toIntOrNull() ?: 0 }
        bottomMenuItems.forEachIndexed { index, item ->
            if (item.item_type.trim().equals("cart", ignoreCase = true)) {
                val title = item.item_title ?: item.item_name
                (binding.bottomMenu.getChildAt(index) as? TextView)?.text = if (count > 0) "$title ($count)" else title
            }
        }
    }

    /** Shows the bottom tabs again, after a screen that covered the window or a reload. */
    fun updateBottomBarVisibility() {
        binding.bottomMenu.visibility = View.VISIBLE
    }

    /** Hides the bottom tabs while a screen covers the window. */
    fun hideBottomBar() {
        binding.bottomMenu.visibility = View.GONE
    }

    /** The home shows no chat button, so there is none to hide or show again. */
    fun hideChatFloatButton() = Unit

    fun updateChatFloatVisibility() = Unit

    /** Checks the connection again and tells the screens that follow [NetworkMonitor.status]. */
    fun checkOfflineMode() {
        NetworkMonitor.status.value = NetworkManager(this).isConnectedToInternet()
    }

    override fun onNetworkStatusChanged(isConnected: Boolean) = NetworkMonitor.status.postValue(isConnected)

    private fun Fragment.withArguments(vararg values: Pair<String, Any?>): Fragment = apply { arguments = bundleOf(*values) }
}
