package app.jaldetia.android.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** One cached category: its id and the category as JSON. */
@Entity(tableName = "categories")
data class CategoryEntity(
    @PrimaryKey val id: String,
    val data: String
)
