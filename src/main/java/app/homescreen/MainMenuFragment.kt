package app.homescreen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.jaldetia.android.databinding.FragmentMenuBinding
import app.jaldetia.android.network.models.defaultData.BottomMenuItems
import app.jaldetia.android.network.models.defaultData.CustomProMenus
import app.viewmodel.NavigationTask
import com.appmysite.baselibrary.model.AMSSideMenuItem

/** The side menu, opened from the home header's menu icon. */
class MainMenuFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentMenuBinding.inflate(inflater, container, false).root

    /** A tapped menu entry opens its menu item's target, as a bottom-menu item would. */
    fun onSideMenuItemSelected(item: AMSSideMenuItem, menu: CustomProMenus?) {
        menu ?: return
        val target = BottomMenuItems(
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
        )
        NavigationTask(this, target, 3, null)()
    }
}
