package app.jaldetia.android.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** One cached custom post of a list: its id and the post as JSON. */
@Entity(tableName = "custom_posts")
data class CustomPostEntity(
    @PrimaryKey val id: String,
    val data: String
)
