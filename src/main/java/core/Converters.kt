package core

import androidx.room.TypeConverter
import app.jaldetia.android.network.models.blogCategories.BlogCategoriesItem
import app.jaldetia.android.network.models.customMenu.CustomMenuItem
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/** Room type converters: the nested menu items of a cached menu row, and a blog category's children, are stored as JSON. */
class Converters {
    private val gson = Gson()

    @TypeConverter
    fun fromMenuItems(items: List<CustomMenuItem>): String = gson.toJson(items)

    @TypeConverter
    fun toMenuItems(json: String): List<CustomMenuItem> =
        gson.fromJson<List<CustomMenuItem>>(json, object : TypeToken<List<CustomMenuItem>>() {}.type)
            ?: emptyList()

    @TypeConverter
    fun fromBlogCategories(items: List<BlogCategoriesItem>): String = gson.toJson(items)

    @TypeConverter
    fun toBlogCategories(json: String): List<BlogCategoriesItem> =
        gson.fromJson<List<BlogCategoriesItem>>(json, object : TypeToken<List<BlogCategoriesItem>>() {}.type)
            ?: emptyList()
}
