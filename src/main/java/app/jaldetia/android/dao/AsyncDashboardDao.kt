package app.jaldetia.android.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import app.jaldetia.android.entity.AsyncDashboardEntity

/** The cached parts of the dashboard; storing a part with a known key replaces it. */
@Dao
interface AsyncDashboardDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertDashboard(items: List<AsyncDashboardEntity>)
}
