package app.jaldetia.android.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** One cached blog category: its id and the category as JSON. */
@Entity(tableName = "blog_categories")
data class BlogCategoryEntity(
    @PrimaryKey val id: String,
    val data: String
)
