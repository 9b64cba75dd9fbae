package app.jaldetia.android.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.jaldetia.android.entity.AllBlogCategoryEntity
import app.jaldetia.android.entity.PageDetailsEntity

/**
 * The cached page details, blog categories and the bookmark flag of cached posts. Storing a row
 * with a known id replaces it.
 */
@Dao
interface CommonDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPageDetails(entity: PageDetailsEntity)

    @Query("SELECT * FROM page_details WHERE id = :id")
    suspend fun findPageDetails(id: String): PageDetailsEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAllBlogCategories(categories: List<AllBlogCategoryEntity>)

    @Query("SELECT * FROM all_blog_categories ORDER BY rowid")
    suspend fun getAllBlogCategories(): List<AllBlogCategoryEntity>

    /** Sets the bookmark flag (1 bookmarked, 0 not) of the cached posts with these ids. */
    @Query("UPDATE post_list SET bookmark = :flag WHERE id IN (:ids)")
    suspend fun updateBookmark(ids: List<Int>, flag: Int)
}
