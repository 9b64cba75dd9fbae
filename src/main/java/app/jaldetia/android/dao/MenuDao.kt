package app.jaldetia.android.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.jaldetia.android.entity.PrimaryMenuEntity
import app.jaldetia.android.entity.SecondaryMenuEntity

/**
 * The offline copies of the primary and secondary menus. Items come back in the order they were
 * stored; storing an item with a known key replaces it.
 */
@Dao
interface MenuDao {
    @Query("SELECT * FROM primary_menu ORDER BY rowid")
    suspend fun getPrimaryMenu(): List<PrimaryMenuEntity>

    @Query("SELECT * FROM secondary_menu ORDER BY rowid")
    suspend fun getSecondaryMenu(): List<SecondaryMenuEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPrimaryMenuList(items: List<PrimaryMenuEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSecondaryMenuList(items: List<SecondaryMenuEntity>)
}
