package app.network.requests

import app.jaldetia.android.base.AppDatabase
import app.jaldetia.android.network.ApiInterface
import app.jaldetia.android.network.NetworkManager
import app.jaldetia.android.network.Resource
import app.jaldetia.android.network.models.customMenu.CustomMenu
import app.jaldetia.android.network.models.customMenu.CustomMenuItem
import app.base.CoroutineUtils

/**
 * LoadMenuContinuation reads keys from buildItemKey back as Int IDs. With ID 0, a blank object_id,
 * title "Home" and url "/", the key is "Home_/".
 */
class MenuRepository(
    val apiService: ApiInterface,
    val database: AppDatabase,
    val networkManager: NetworkManager
) : CoroutineUtils() {

    // Key used to store a menu item: its ID, else its object id, else title and url joined.
    fun buildItemKey(item: CustomMenuItem): String =
        item.ID.takeIf { it != 0 }?.toString()
            ?: item.object_id?.takeIf { it.isNotBlank() }
            ?: "${item.title.orEmpty()}_${item.url.orEmpty()}"

    /** The menu [menuSlug] from [url] (the primary menu's table when [primaryMenu]), as LoadMenuContinuation gives it. */
    suspend fun getMenu(url: String, menuSlug: String, primaryMenu: Boolean): Resource<CustomMenu> =
        runSuspending { LoadMenuContinuation(this, url, menuSlug, primaryMenu)() }
}
