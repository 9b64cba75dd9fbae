package app.jaldetia.android.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** One cached post of the post list: its id, the post as JSON and whether it is bookmarked (1). */
@Entity(tableName = "post_list")
data class PostListEntity(
    @PrimaryKey val id: String,
    val data: String,
    val bookmark: Int = 0
)
