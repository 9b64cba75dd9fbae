/*
 * Declares the Room database with thirteen entity tables at schema version 2 and uses Converters
 * for column types Room cannot store directly. It exposes five DAOs whose implementations Room
 * generates. The companion holds a nullable instance slot that starts empty, plus ready-made
 * DatabaseCallback and Migration1To2 objects, so every caller shares the same callback and
 * migration.
 */
package app.jaldetia.android.base

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import app.jaldetia.android.dao.AsyncDashboardDao
import app.jaldetia.android.dao.CommonDao
import app.jaldetia.android.dao.MenuDao
import app.jaldetia.android.dao.PostDetailsDao
import app.jaldetia.android.dao.PostListDao
import app.jaldetia.android.entity.AllBlogCategoryEntity
import app.jaldetia.android.entity.AsyncDashboardEntity
import app.jaldetia.android.entity.BlogCategoryEntity
import app.jaldetia.android.entity.CategoryEntity
import app.jaldetia.android.entity.CustomPostDetailsEntity
import app.jaldetia.android.entity.CustomPostEntity
import app.jaldetia.android.entity.MainTaxonomyEntity
import app.jaldetia.android.entity.PageDetailsEntity
import app.jaldetia.android.entity.PagesEntity
import app.jaldetia.android.entity.PostDetailsEntity
import app.jaldetia.android.entity.PostListEntity
import app.jaldetia.android.entity.PrimaryMenuEntity
import app.jaldetia.android.entity.SecondaryMenuEntity
import core.Converters
import tasks.DatabaseCallback
import tasks.Migration1To2

/**
 * The version must rise whenever an entity's columns change. exportSchema = true lets Room write
 * each version's schema at build time when a schema location is configured.
 */
@Database(
    entities = [PagesEntity::class, PageDetailsEntity::class, CategoryEntity::class, BlogCategoryEntity::class, CustomPostEntity::class, AllBlogCategoryEntity::class, AsyncDashboardEntity::class, PostDetailsEntity::class, PostListEntity::class, MainTaxonomyEntity::class, CustomPostDetailsEntity::class, PrimaryMenuEntity::class, SecondaryMenuEntity::class],
    version = 2,
    exportSchema = true
)
@TypeConverters(
    Converters::class
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun commonDao(): CommonDao?

    abstract fun postListDao(): PostListDao?

    abstract fun menuDao(): MenuDao?

    abstract fun asyncDashboardDao(): AsyncDashboardDao?

    abstract fun postDetailsDao(): PostDetailsDao?

    companion object {
        // Starts null and is never filled in this class, so each reader must check it or build the
        // database first.
        @JvmField
        var instance: AppDatabase? = null
        @JvmField
        val callback: DatabaseCallback = DatabaseCallback()
        // Built with start version 1 and end version 2, matching version = 2 above. Moving to
        // version 3 needs another migration, or Room refuses to open an upgraded database unless
        // the builder allows destructive fallback.
        @JvmField
        val MIGRATION_1_2: Migration1To2 = Migration1To2(1, 2)
    }
}
