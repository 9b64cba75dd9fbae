package app.jaldetia.android.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** The cached details of one custom post: its id and the details as JSON. */
@Entity(tableName = "custom_post_details")
data class CustomPostDetailsEntity(
    @PrimaryKey val id: String,
    val data: String
)
