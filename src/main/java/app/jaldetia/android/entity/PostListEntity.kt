package app.jaldetia.android.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** One cached post of the post list: its id and the post as JSON. */
@Entity(tableName = "post_list")
data class PostListEntity(
    @PrimaryKey val id: String,
    val data: String
)
