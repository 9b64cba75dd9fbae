package tasks

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Brings a version-1 AppDatabase to the version-2 schema. Every table only caches data the server
 * sends again, so each one is rebuilt in its version-2 form; the caches fill again on the next
 * requests.
 */
class Migration1To2(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {

    override fun migrate(db: SupportSQLiteDatabase) {
        for (table in CACHE_TABLES) {
            // The cached posts also keep their bookmark flag.
            val bookmark = if (table == "post_list") "`bookmark` INTEGER NOT NULL, " else ""
            db.execSQL("DROP TABLE IF EXISTS `$table`")
            db.execSQL("CREATE TABLE IF NOT EXISTS `$table` (`id` TEXT NOT NULL, `data` TEXT NOT NULL, ${bookmark}PRIMARY KEY(`id`))")
        }
        for (table in MENU_TABLES) {
            db.execSQL("DROP TABLE IF EXISTS `$table`")
            db.execSQL(
                "CREATE TABLE IF NOT EXISTS `$table` (`menuId` TEXT NOT NULL, `title` TEXT NOT NULL, " +
                    "`type` TEXT NOT NULL, `object` TEXT NOT NULL, `objectId` TEXT NOT NULL, " +
                    "`postType` TEXT NOT NULL, `url` TEXT NOT NULL, `children` TEXT NOT NULL, " +
                    "PRIMARY KEY(`menuId`))"
            )
        }
        db.execSQL("DROP TABLE IF EXISTS `all_blog_categories`")
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `all_blog_categories` (`term_id` TEXT NOT NULL, `name` TEXT NOT NULL, " +
                "`parent` INTEGER NOT NULL, `description` TEXT NOT NULL, `taxonomy` TEXT NOT NULL, `slug` TEXT NOT NULL, " +
                "`children` TEXT NOT NULL, PRIMARY KEY(`term_id`))"
        )
    }

    private companion object {
        /** The tables of the id-and-JSON entities (PagesEntity … CustomPostDetailsEntity, except AllBlogCategoryEntity). */
        val CACHE_TABLES = listOf(
            "pages", "page_details", "categories", "blog_categories", "custom_posts",
            "async_dashboard", "post_details", "post_list", "main_taxonomies", "custom_post_details"
        )

        /** The tables of PrimaryMenuEntity and SecondaryMenuEntity. */
        val MENU_TABLES = listOf("primary_menu", "secondary_menu")
    }
}
