package tasks

import app.jaldetia.android.base.AppDatabase

/** Drops the content that the ending session cached in the local database. */
class ClearSessionJob {
    suspend fun run() {
        AppDatabase.instance?.clearAllTables()
    }
}
