/*
 * One entry of PagesData; when absent, title defaults to an empty Title and id and parent to 0.
 */
package app.jaldetia.android.network.models.pagesData

import app.jaldetia.android.network.models.commonModel.Title

data class PagesDataItem(
    val id: Long = 0,
    val parent: Long = 0,
    val link: String? = null,
    val title: Title = Title(),
    /** Set instead of title for categories. */
    val name: String? = null,
    val content: Title? = null
)
