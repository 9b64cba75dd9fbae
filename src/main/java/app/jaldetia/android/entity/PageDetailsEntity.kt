package app.jaldetia.android.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** The cached details of one page: its id and the details as JSON. */
@Entity(tableName = "page_details")
data class PageDetailsEntity(
    @PrimaryKey val id: String,
    val data: String
)
