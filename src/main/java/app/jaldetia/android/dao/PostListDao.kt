package app.jaldetia.android.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import app.jaldetia.android.entity.PostListEntity

/** The cached posts (post_list), whose bookmark flag CommonDao.updateBookmark sets. Storing a known id replaces it. */
@Dao
interface PostListDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPosts(posts: List<PostListEntity>)
}
