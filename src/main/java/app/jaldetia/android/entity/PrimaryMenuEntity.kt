package app.jaldetia.android.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import app.jaldetia.android.network.models.customMenu.CustomMenuItem

/**
 * One cached item of the primary menu, keyed by MenuRepository.buildItemKey. Its children
 * are stored as JSON (see core.Converters).
 */
@Entity(tableName = "primary_menu")
data class PrimaryMenuEntity(
    @PrimaryKey override val menuId: String,
    override val title: String,
    override val type: String,
    override val `object`: String,
    override val objectId: String,
    override val postType: String,
    override val url: String,
    override val children: List<CustomMenuItem>
) : MenuItemEntity
