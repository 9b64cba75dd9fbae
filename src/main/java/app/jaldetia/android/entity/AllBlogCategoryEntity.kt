package app.jaldetia.android.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** One cached entry of the full blog category list: its id and the category as JSON. */
@Entity(tableName = "all_blog_categories")
data class AllBlogCategoryEntity(
    @PrimaryKey val id: String,
    val data: String
)
