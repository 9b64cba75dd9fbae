package app.jaldetia.android.network.models.blogCategories

/** One blog category; children holds its sub-categories. */
data class BlogCategoriesItem(
    val children: List<BlogCategoriesItem> = emptyList(),
    val count: Int = 0,
    val name: String = "",
    val parent: Int = 0,
    val slug: String = "",
    val taxonomy: String = "",
    val term_id: Int = 0
)
