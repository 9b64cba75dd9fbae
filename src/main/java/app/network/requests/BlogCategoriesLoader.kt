/*
 * Returns the blog categories for [language], choosing the source by connectivity. When online, it
 * fetches them with fresh headers and, while the offline cache flag is set, writes each item as an
 * AllBlogCategoryEntity row. When offline, it rebuilds BlogCategoriesItem objects from those rows.
 * It returns an empty BlogCategories when offline with caching off, or when no rows can be read.
 */
package app.network.requests

import app.jaldetia.android.entity.AllBlogCategoryEntity
import app.jaldetia.android.network.models.blogCategories.BlogCategories
import app.jaldetia.android.network.models.blogCategories.BlogCategoriesItem
import app.utils.ColorHelper

class BlogCategoriesLoader(private val repository: AppRepository, private val language: String) {
    suspend operator fun invoke(): BlogCategories {
        if(repository.networkManager.isConnectedToInternet()) {
            val headers = repository.buildHeaders()
            // Unlike AppRepository.getPages, this call is not wrapped in runSuspending, so any
            // exception it throws propagates to the caller.
            val responses = repository.api.getAllBlogCategories(language, headers)
            // Store the fetched categories for offline use
            if(ColorHelper.offlineCacheEnabled){
                // The cache is written only while ColorHelper.offlineCacheEnabled is set.
                val categoryList = ArrayList<AllBlogCategoryEntity>()
                // term_id is stored in its string form, and the fourth entity field is always
                // written as an empty string.
                responses.forEach { item ->
                    val category = AllBlogCategoryEntity(
                        item.term_id.toString(),
                        item.name,
                        item.parent,
                        "",
                        item.taxonomy,
                        item.slug,
                        item.children
                    )
                    categoryList.add(category)
                }
                // The safe call skips the insert without error when commonDao() returns null.
                repository.database.commonDao()?.insertAllBlogCategories(categoryList)
            }
            return responses
        }else{
            // Offline: fall back to the cached categories
            if(!ColorHelper.offlineCacheEnabled)
                return BlogCategories()
            val responses : List<AllBlogCategoryEntity>? = repository.database.commonDao()?.getAllBlogCategories()
            // A null here comes from either commonDao() or its query, and both cases end with the
            // empty result below.
            if(responses != null) {
                val categoryList = BlogCategories()
                val titleItems = ArrayList<BlogCategoriesItem>()
                // The cache keeps no count, so rebuilt items report 0. term_id.toInt() reverses
                // the earlier toString(), so "42" becomes 42 again.
                responses.forEach { item ->
                    titleItems.add(
                            BlogCategoriesItem(children = item.children,
                                    count = 0,
                                    name = item.name,
                                    parent = item.parent,
                                    slug = item.slug,
                                    taxonomy = item.taxonomy,
                                    term_id = item.term_id.toInt()
                            )
                    )
                }
                categoryList.addAll(titleItems)
                return categoryList
            }
            return BlogCategories()
        }
    }
}
