package app.jaldetia.android.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import app.jaldetia.android.network.models.blogCategories.BlogCategoriesItem

/** One cached entry of the full blog category list; its children are stored as JSON (see core.Converters). */
@Entity(tableName = "all_blog_categories")
data class AllBlogCategoryEntity(
    @PrimaryKey val term_id: String,
    val name: String,
    val parent: Int,
    val description: String,
    val taxonomy: String,
    val slug: String,
    val children: List<BlogCategoriesItem>
)
