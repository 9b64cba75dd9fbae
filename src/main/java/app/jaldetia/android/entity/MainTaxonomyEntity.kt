package app.jaldetia.android.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** One cached taxonomy: its id and the taxonomy as JSON. */
@Entity(tableName = "main_taxonomies")
data class MainTaxonomyEntity(
    @PrimaryKey val id: String,
    val data: String
)
