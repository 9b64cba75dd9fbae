/*
 * Returns a menu from the server when online, else from the local table that primaryMenu picks.
 * When ColorHelper.offlineCacheEnabled is on, online loads write each item to that table first, so
 * offline loads see only what an earlier online load stored; with caching off or no rows, offline
 * gives an empty menu.
 */
package app.network.requests

import app.jaldetia.android.entity.PrimaryMenuEntity
import app.jaldetia.android.entity.SecondaryMenuEntity
import app.jaldetia.android.network.models.customMenu.CustomMenu
import app.jaldetia.android.network.models.customMenu.CustomMenuItem
import app.utils.ColorHelper

class LoadMenuContinuation(private val repository: MenuRepository, private val languageCode: String, private val menuSlug: String, private val primaryMenu: Boolean) { suspend operator fun invoke(): CustomMenu {
    // Connectivity is checked once, up front, and no server call is tried while offline.
    return if(!repository.networkManager.isConnectedToInternet()) {
        if(ColorHelper.offlineCacheEnabled) {
            val items = if(primaryMenu) {
                repository.database.menuDao()?.getPrimaryMenu()
            } else {
                repository.database.menuDao()?.getSecondaryMenu()
            }
            // A null dao and a table with no stored rows both yield an empty menu.
            if(items != null && items.isNotEmpty()) {
                val menu = CustomMenu()
                menu.addAll(items.map {
                    // Stored keys that aren't numeric, such as "Home_/" from buildItemKey, come
                    // back as ID 0, as does the object id that keyed an item without an ID, while
                    // "12" comes back as 12.
                    CustomMenuItem(
                        ID = it.menuId.takeIf { key -> key != it.objectId }?.toIntOrNull() ?: 0, title = it.title, type = it.type,
                        `object` = it.`object`, object_id = it.objectId, url = it.url,
                        post_type = it.postType, children = it.children
                    )
                })
                menu
            } else CustomMenu()
        } else CustomMenu()
    } else {
        val items = repository.apiService.getMenuData(languageCode, repository.buildHeaders(), menuSlug)
        // Entries are written before the return, so a failed insert propagates out of invoke
        // instead of the fetched menu.
        if(ColorHelper.offlineCacheEnabled) {
            if(primaryMenu) {
                // Missing fields are stored empty, and the key follows buildItemKey: for example,
                // ID 0 with object id "34" is stored as "34".
                repository.database.menuDao()?.insertPrimaryMenuList(items.map { item ->
                    PrimaryMenuEntity(
                        menuId = repository.buildItemKey(item),
                        title = item.title.orEmpty(), type = item.type.orEmpty(),
                        `object` = item.`object`.orEmpty(), objectId = item.object_id.orEmpty(),
                        postType = item.post_type.orEmpty(), url = item.url.orEmpty(),
                        children = item.children.orEmpty()
                    )
                })
            } else {
                // This uses the same mapping as the primary branch, written into the secondary
                // table.
                repository.database.menuDao()?.insertSecondaryMenuList(items.map { item ->
                    SecondaryMenuEntity(
                        menuId = repository.buildItemKey(item),
                        title = item.title.orEmpty(), type = item.type.orEmpty(),
                        `object` = item.`object`.orEmpty(), objectId = item.object_id.orEmpty(),
                        postType = item.post_type.orEmpty(), url = item.url.orEmpty(),
                        children = item.children.orEmpty()
                    )
                })
            }
        }
        // The server's items are returned as fetched, with their nulls intact, not the rows just
        // stored.
        items
    }
} }
