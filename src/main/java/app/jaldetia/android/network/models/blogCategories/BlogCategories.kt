package app.jaldetia.android.network.models.blogCategories

/**
 * The blog's categories as the server sends them: a JSON array of categories.
 */
class BlogCategories : ArrayList<BlogCategoriesItem>()
