package app.homescreen

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.jaldetia.android.dao.TaggedFunctionDispatcher
import app.jaldetia.android.databinding.FragmentMenuBinding
import app.jaldetia.android.network.ApiInterface
import app.jaldetia.android.network.ApiInventory
import app.jaldetia.android.network.models.customMenu.CustomMenuItem
import app.jaldetia.android.network.models.defaultData.BottomMenuItems
import app.jaldetia.android.network.models.defaultData.CustomProMenus
import app.network.requests.MenuRepository
import app.viewmodel.NavigationTask
import app.viewmodel.MenuViewModel
import app.viewmodel.loadPrimaryMenu
import app.viewmodel.loadSecondaryMenu
import app.viewmodel2.BaseBindingFragment
import com.appmysite.baselibrary.model.AMSSideMenuItem
import com.appmysite.baselibrary.sidemenu.AMSComposeMenuListener
import com.appmysite.baselibrary.sidemenu.AMSComposeMenuValue
import com.appmysite.baselibrary.sidemenu.AMSComposeMenuView
import kotlinx.coroutines.launch

/**
 * The side menu, opened from the home header's menu icon: the server's primary and secondary menus,
 * or offline the copies stored when they last loaded.
 */
class MainMenuFragment : BaseBindingFragment<MenuViewModel, FragmentMenuBinding, MenuRepository>(), AMSComposeMenuListener {
    /** The entries of the menu view shown now. */
    lateinit var amsComposeMenuValue: AMSComposeMenuValue

    /** The menu view, under both names the menu results are drawn through. */
    var sideMenu: AMSComposeMenuView? = null
    val sliderMenu: AMSComposeMenuView?
        get() = sideMenu

    override fun getViewModelClass() = MenuViewModel::class.java

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentMenuBinding.inflate(inflater, container, false)

    override fun createRepository() = MenuRepository(remoteDataSource.buildApi(ApiInterface::class.java), getDatabase(), getPreferences())

    override fun getApplication(): Application = requireActivity().application

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        amsComposeMenuValue = AMSComposeMenuValue()
        sideMenu = binding.composeMenuView.apply { setMenuListener(this@MainMenuFragment) }
        // The primary menu is drawn by TaggedFunctionDispatcher 21, the secondary by UiCallbacks 1.
        viewModel._primaryMenuLiveData.observe(viewLifecycleOwner) { TaggedFunctionDispatcher(21, this, amsComposeMenuValue.getPrimaryList())(it) }
        viewModel._secondaryMenuLiveData.observe(viewLifecycleOwner, Observer(UiCallbacks(this, 1)))
        if (viewModel._primaryMenuLiveData.value == null) {
            val url = "${ApiInventory.BASE_URL_V1}/menus"
            viewModel.viewModelScope.launch { viewModel.loadPrimaryMenu(url, "primary") }
            viewModel.viewModelScope.launch { viewModel.loadSecondaryMenu(url, "secondary") }
        }
    }

    /** The menu has loaded, whatever the outcome. */
    fun finishLoading() {
        binding.progressBar.visibility = View.GONE
    }

    override fun onSideMenuItemClick(item: AMSSideMenuItem) {
        NavigationTask(this, item, 7, null)()
    }

    /**
     * A tapped menu entry opens its target, as a bottom-menu item would: a custom-pro entry its own
     * menu item, a server's entry what it names (a page, post, product or category by its object and
     * id; a custom link in the web view).
     */
    fun onSideMenuItemSelected(item: AMSSideMenuItem, menu: CustomProMenus?) {
        val target = if (menu != null) BottomMenuItems(
            status = menu.status,
            item_name = menu.item_name,
            item_type = menu.item_type.orEmpty(),
            item_icon = menu.item_icon,
            item_title = menu.item_title,
            rest_base = menu.rest_base,
            slug = menu.slug,
            post_type = menu.post_type,
            web_view_url = menu.web_view_url,
            invidual_selected_item_id = menu.invidual_selected_item_id,
            open_in_external_browser = menu.open_in_external_browser,
            iap_product_id = menu.iap_product_id
        ) else BottomMenuItems(
            item_name = item.itemName,
            item_type = if (item.itemType == "custom") "web_view" else item.itemType.orEmpty(),
            rest_base = item.itemObject,
            post_type = if (item.itemObject.orEmpty().startsWith("product")) "product" else item.itemObject,
            web_view_url = item.itemUrl,
            invidual_selected_item_id = item.itemObjectId
        )
        NavigationTask(this, target, 3, null)()
    }

    companion object {
        /** Menu items as the menu view's entries, in order, each with its own children under it. */
        fun toSideMenuSubItems(items: List<CustomMenuItem>): ArrayList<AMSSideMenuItem> = items.mapIndexedTo(ArrayList()) { index, item ->
            AMSSideMenuItem().apply {
                itemName = item.title
                itemPosition = "$index"
                itemStatus = 1
                itemType = item.type
                itemUrl = item.url
                postType = item.post_type
                sideMenuSubItemList = toSideMenuSubItems(item.children.orEmpty())
                itemObject = item.`object`
                itemObjectId = item.object_id
                customPro = false
            }
        }
    }
}
