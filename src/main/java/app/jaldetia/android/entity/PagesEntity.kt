package app.jaldetia.android.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** One cached page of the page list: its id and the page as JSON. */
@Entity(tableName = "pages")
data class PagesEntity(
    @PrimaryKey val id: String,
    val data: String
)
