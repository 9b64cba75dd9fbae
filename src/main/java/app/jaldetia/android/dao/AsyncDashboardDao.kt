package app.jaldetia.android.dao

import androidx.room.Dao

/** Room DAO of the database's cache tables; the app has no query of its own here yet. */
@Dao
interface AsyncDashboardDao
