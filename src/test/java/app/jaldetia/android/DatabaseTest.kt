package app.jaldetia.android

import android.content.Context
import app.homescreen.PostComposeListFragment
import app.jaldetia.android.base.AppDatabase
import app.jaldetia.android.entity.AllBlogCategoryEntity
import app.jaldetia.android.entity.PageDetailsEntity
import app.jaldetia.android.entity.PrimaryMenuEntity
import app.jaldetia.android.network.models.customMenu.CustomMenuItem
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DatabaseTest : AppTest() {
    private fun scalar(db: AppDatabase, sql: String) = db.openHelper.readableDatabase.query(sql).use { it.moveToFirst(); it.getString(0) }

    @Test
    fun aVersion1DatabaseIsMigratedWhenTheListOpensItAndItsDaosReadBackWhatIsStored() {
        // What an install of version 1 left behind.
        app.openOrCreateDatabase("app_database", Context.MODE_PRIVATE, null).use {
            it.execSQL("CREATE TABLE pages (id INTEGER PRIMARY KEY, title TEXT)")
            it.execSQL("INSERT INTO pages VALUES (1, 'old')")
            it.version = 1
        }
        openHome()
        tap("From the blog  ›")
        awaitUntil { screen() is PostComposeListFragment }
        val db = AppDatabase.instance!!

        runBlocking {
            val common = db.commonDao()!!
            common.insertPageDetails(PageDetailsEntity("7", "{\"title\":\"About\"}"))
            assertEquals("{\"title\":\"About\"}", common.findPageDetails("7")!!.data)
            common.insertAllBlogCategories(listOf("21" to "Style", "22" to "News").map { (id, name) -> AllBlogCategoryEntity(id, name, 0, "", "category", name.lowercase(), emptyList()) })
            assertEquals(listOf("21", "22"), common.getAllBlogCategories().map { it.term_id })

            val child = CustomMenuItem(ID = 12, title = "Shirts")
            db.menuDao()!!.insertPrimaryMenuList(listOf(PrimaryMenuEntity("11", "Shop", "custom", "page", "5", "page", "/shop", listOf(child))))
            assertEquals(listOf(child), db.menuDao()!!.getPrimaryMenu().single().children)

            db.openHelper.writableDatabase.execSQL("INSERT INTO post_list (id, data, bookmark) VALUES ('201', '{}', 0), ('202', '{}', 0)")
            common.updateBookmark(listOf(201), 1)
        }
        assertEquals("201", scalar(db, "SELECT group_concat(id) FROM post_list WHERE bookmark = 1"))
        assertEquals("0", scalar(db, "SELECT count(*) FROM pages"))
    }
}
