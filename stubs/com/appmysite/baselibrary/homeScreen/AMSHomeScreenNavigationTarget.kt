// Stand-in for the maker's base UI library (com.appmysite.baselibrary, not published), written from the app's calls.
package com.appmysite.baselibrary.homeScreen

/**
 * Where a home-screen item leads. The app names the same fields in more than one way, so the
 * second constructor and the read-only aliases below map those names onto the fields.
 */
data class AMSHomeScreenNavigationTarget(
    val status: Int?,
    val targetAlias: String?,
    val targetType: String?,
    val targetName: String?,
    val id: String? = null,
    val itemId: String? = null,
    val webviewUrl: String? = null,
    val restBase: String? = null,
    val postType: String? = null,
    val slug: String? = null,
    val target: String? = null,
    val openInExternalBrowser: Boolean? = null,
) {
    /** [webUrl], [categoryPageType], [screenType] and [buttonType] fill webviewUrl, restBase, postType and slug. */
    constructor(
        status: Int?,
        itemName: String?,
        itemType: String?,
        itemTitle: String?,
        individualSelectedItemId: String?,
        itemId: String?,
        webUrl: String? = null,
        categoryPageType: String? = null,
        screenType: String? = null,
        buttonType: String? = null,
    ) : this(
        status, itemName, itemType, itemTitle, id = individualSelectedItemId, itemId = itemId,
        webviewUrl = webUrl, restBase = categoryPageType, postType = screenType, slug = buttonType,
    )

    val itemName get() = targetAlias
    val itemType get() = targetType
    val itemTitle get() = targetName
    val individualSelectedItemId get() = id
    val webViewUrl get() = webviewUrl
    val value get() = target
}
