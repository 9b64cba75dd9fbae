/*
 * Builds the app's database file the way an older install would leave it: a version-1 schema whose
 * pages table holds one row. It then opens the post list and checks, through the app's own
 * database instance, that the pages table is empty, so whatever upgrade runs on open does not keep
 * the old row.
 */
package app.jaldetia.android

import android.content.Context
import app.homescreen.PostComposeListFragment
import app.jaldetia.android.base.AppDatabase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DatabaseTest : AppTest() {
    @Test
    fun aVersion1DatabaseIsMigratedWhenTheListOpensIt() {
        // What an install of version 1 left behind.
        app.openOrCreateDatabase("app_database", Context.MODE_PRIVATE, null).use {
            it.execSQL("CREATE TABLE pages (id INTEGER PRIMARY KEY, title TEXT)")
            it.execSQL("INSERT INTO pages VALUES (1, 'old')")
            it.version = 1
        }
        // Nothing here opens the database directly; reaching the post list is what has to open and
        // upgrade it.
        openHome()
        tap("From the blog  ›")
        awaitUntil { screen() is PostComposeListFragment }
        val db = AppDatabase.instance!!
        assertEquals("0", db.openHelper.readableDatabase.query("SELECT count(*) FROM pages").use { it.moveToFirst(); it.getString(0) })
    }
}
