package app.jaldetia.android.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** The cached details of one post: its id and the details as JSON. */
@Entity(tableName = "post_details")
data class PostDetailsEntity(
    @PrimaryKey val id: String,
    val data: String
)
