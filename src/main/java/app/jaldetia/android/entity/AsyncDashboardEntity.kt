package app.jaldetia.android.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** One cached part of the dashboard: its key and the data as JSON. */
@Entity(tableName = "async_dashboard")
data class AsyncDashboardEntity(
    @PrimaryKey val id: String,
    val data: String
)
