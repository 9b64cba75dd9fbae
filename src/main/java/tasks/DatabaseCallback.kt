package tasks

import androidx.room.RoomDatabase

/**
 * Callback given to the AppDatabase builder. The tables only cache server data, so creating or
 * opening the database needs nothing beyond what Room does itself.
 */
class DatabaseCallback : RoomDatabase.Callback()
