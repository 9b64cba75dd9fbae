/*
 * Turns home-screen navigation targets into actions. Phone, email and share targets start system
 * intents, external web views open a URL, and every other type becomes a bottom-menu item for the
 * hosting HomeActivity. navigateSectionItem finds a section's raw map in
 * HomeScreenViewModel.sections, builds a target from it and hands it to openNavigationTarget. The
 * external-URL path and the menu path both offer their callback to HomeActivity.navigateToMenuItem
 * first. Each runs the callback itself only when that call is unavailable or does not return true.
 */
package app.home

import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.core.app.ShareCompat
import androidx.fragment.app.Fragment

import app.callbacks.OpenUrlCallback

import app.homescreen.HomeScreenFragment
import app.homescreen.WebViewFragment

import app.jaldetia.android.network.models.defaultData.BottomMenuItems
import app.jaldetia.android.ui.activities.HomeActivity
import app.home.HomeScreenSectionNavigationContext as SectionSelection

import app.viewmodel.HomeScreenViewModel
import app.viewmodel.NavigationTask as MenuItemNavigationAction

import com.appmysite.baselibrary.homeScreen.AMSHomeScreenContentData
import com.appmysite.baselibrary.homeScreen.AMSHomeScreenNavigationTarget
import com.appmysite.baselibrary.homeScreen.AMSHomeScreenSectionData

object HomeNavigation {
    /**
     * Dispatches on the trimmed, lowercased item type, so " Phone " matches "phone", and an empty
     * type does nothing. Only the final menu path receives selection; the intent and external-URL
     * paths ignore it.
     */
    fun openNavigationTarget(
        fragment: Fragment,
        navigationTarget: AMSHomeScreenNavigationTarget,
        selection: SectionSelection? = null
    ) {
        val itemType = navigationTarget.itemType?.trim()?.lowercase().orEmpty()
        if (itemType.isEmpty()) return

        // A web_view target whose openInExternalBrowser is false or null is not handled here and
        // falls through to the menu path like any other type.
        if (itemType == "web_view" && navigationTarget.openInExternalBrowser == true) {
            val externalUrl = navigationTarget.webViewUrl?.trim().orEmpty()
            if (externalUrl.isEmpty()) return
            val bottomMenuItem = navigationTarget.toBottomMenuItems()
            val onAllowed = OpenUrlCallback(1, fragment, externalUrl)
            // If the activity is not a HomeActivity, or navigateToMenuItem returns false, the URL
            // callback runs at once. On true it is not invoked here, since it was handed to
            // navigateToMenuItem.
            val shouldWaitForNavigation = (fragment.activity as? HomeActivity)
                ?.navigateToMenuItem(fragment, bottomMenuItem, onAllowed) == true
            if (!shouldWaitForNavigation) {
                onAllowed()
            }
            return
        }

        // These three types return even when their value is blank, so they never reach the menu
        // path; a blank value simply opens nothing.
        when (itemType) {
            "phone" -> {
                val phone = navigationTarget.value?.trim().orEmpty()
                if (phone.isNotEmpty()) {
                    fragment.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
                }
                return
            }

            "email" -> {
                val email = navigationTarget.value?.trim().orEmpty()
                if (email.isNotEmpty()) {
                    fragment.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email")))
                }
                return
            }

            "share" -> {
                val link = navigationTarget.value?.trim().orEmpty()
                if (link.isNotEmpty()) {
                    ShareCompat.IntentBuilder(fragment.requireContext())
                        .setType("text/plain")
                        .setChooserTitle("Share URL")
                        .setText(link)
                        .startChooser()
                }
                return
            }
        }

        // Every other type, including the taxonomy targets built by navigateSectionItem, becomes a
        // BottomMenuItems wrapped with the selection. It follows the same wait-or-run rule as the
        // external-URL path.
        val bottomMenuItem = navigationTarget.toBottomMenuItems()
        val onAllowed = MenuItemNavigationAction(fragment, bottomMenuItem, 3, selection)
        val shouldWaitForNavigation = (fragment.activity as? HomeActivity)
            ?.navigateToMenuItem(fragment, bottomMenuItem, onAllowed) == true
        if (!shouldWaitForNavigation) {
            onAllowed()
        }
    }

    /**
     * Treats blank text and the literal "0" as no value: " 0 " gives null, " 15 " gives "15".
     */
    fun normalizeValue(value: String?): String? {
        val trimmed = value?.trim().orEmpty()
        return if (trimmed.isEmpty() || trimmed == "0") null else trimmed
    }

    /**
     * Returns false when no section has this section_id or no target can be built from it. True
     * means a target was built and passed on, not that a screen opened.
     */
    fun navigateSectionItem(
        fragment: HomeScreenFragment,
        homeScreenViewModel: HomeScreenViewModel,
        sectionId: String,
        sectionData: AMSHomeScreenSectionData,
        normalizedItemType: String?,
        sectionHeaderFromContent: String? = null
    ): Boolean {
        val section = homeScreenViewModel.sections.firstOrNull {
            HomeScreenContentMapper.asStringOrNull(it["section_id"]) == sectionId
        } ?: return false

        // The header from the content wins over sectionData.headerText. The result passes through
        // nonZeroStringOrNull, becomes empty when that yields null, and serves as both name and
        // title of the target.
        val displayTitle = HomeScreenContentMapper.nonZeroStringOrNull(
            sectionHeaderFromContent ?: sectionData.headerText
        ).orEmpty()
        val identificationObject = HomeScreenContentMapper.asStringKeyMap(section["item_identification_object"])

        // An item_identification_object with a non-empty trimmed item_type is used as is.
        // Otherwise the section's own item_type chooses a taxonomy target below. Status comes from
        // the section's status field, defaulting to 1 when it cannot be parsed.
        val navigationTarget = when {
            identificationObject != null -> identificationObject
                .let { itemObject ->
                    val itemType = HomeScreenContentMapper.asStringOrNull(itemObject["item_type"])?.trim().orEmpty()
                    if (itemType.isEmpty()) {
                        null
                    } else {
                        AMSHomeScreenNavigationTarget(
                            HomeScreenContentMapper.parseFlexibleInt(section["status"]) ?: 1,
                            displayTitle,
                            itemType,
                            displayTitle,
                            restBase = HomeScreenContentMapper.asStringOrNull(itemObject["rest_base"]),
                            postType = HomeScreenContentMapper.asStringOrNull(itemObject["post_type"]),
                            slug = HomeScreenContentMapper.asStringOrNull(itemObject["slug"])
                        )
                    }
                }

            else -> null
        } ?: run {
            // Only lowercased, not trimmed, so surrounding spaces make the type match no branch.
            // Unmatched types yield null and the method returns false.
            when (HomeScreenContentMapper.asStringOrNull(section["item_type"])?.lowercase().orEmpty()) {
                "product_category" -> AMSHomeScreenNavigationTarget(
                    HomeScreenContentMapper.parseFlexibleInt(section["status"]) ?: 1,
                    displayTitle,
                    "taxonomy",
                    displayTitle,
                    restBase = "product_cat",
                    postType = "product",
                    slug = "product_cat"
                )
                "post_category", "categories" -> AMSHomeScreenNavigationTarget(
                    HomeScreenContentMapper.parseFlexibleInt(section["status"]) ?: 1,
                    displayTitle,
                    "taxonomy",
                    displayTitle,
                    restBase = "categories",
                    postType = "posts",
                    slug = "category"
                )
                "tags" -> {
                    val postType = HomeScreenContentMapper.asStringOrNull(section["post_type"]).orEmpty().lowercase()
                    val slug = HomeScreenContentMapper.asStringOrNull(section["slug"]).orEmpty().lowercase()
                    val restBase = HomeScreenContentMapper.asStringOrNull(section["rest_base"]).orEmpty().lowercase()

                    // A tags section counts as product tags when any of three sources says so,
                    // checked in order. First come the section's own post_type, slug or rest_base,
                    // then the same keys inside item_data, then a value map whose product_tag
                    // entry reads as a map list. For example, post_type "Product" lowercases to
                    // "product" and selects product_tag, product, product_tag; with no match the
                    // target uses tags, posts, post_tag.
                    var isProductTagSection =
                        postType == "product" ||
                            slug == "product_tag" ||
                            restBase == "product_tag"

                    if (!isProductTagSection) {
                        val itemDataMap = HomeScreenContentMapper.asStringKeyMap(section["item_data"])
                        if (itemDataMap != null) {
                            val itemPostType = HomeScreenContentMapper.asStringOrNull(itemDataMap["post_type"]).orEmpty().lowercase()
                            val itemSlug = HomeScreenContentMapper.asStringOrNull(itemDataMap["slug"]).orEmpty().lowercase()
                            val itemRestBase = HomeScreenContentMapper.asStringOrNull(itemDataMap["rest_base"]).orEmpty().lowercase()
                            isProductTagSection =
                                itemPostType == "product" ||
                                    itemSlug == "product_tag" ||
                                    itemRestBase == "product_tag"
                        }
                    }

                    if (!isProductTagSection) {
                        val valueMap = HomeScreenContentMapper.asStringKeyMap(section["value"])
                        if (valueMap != null && HomeScreenContentMapper.asMapList(valueMap["product_tag"]) != null) {
                            isProductTagSection = true
                        }
                    }

                    AMSHomeScreenNavigationTarget(
                        HomeScreenContentMapper.parseFlexibleInt(section["status"]) ?: 1,
                        displayTitle,
                        "taxonomy",
                        displayTitle,
                        restBase = if (isProductTagSection) "product_tag" else "tags",
                        postType = if (isProductTagSection) "product" else "posts",
                        slug = if (isProductTagSection) "product_tag" else "post_tag"
                    )
                }
                else -> null
            }
        } ?: return false

        // A non-blank normalizedItemType opens the target at once, without a section selection.
        val selectedValue = normalizedItemType?.trim().orEmpty()
        if (selectedValue.isNotEmpty()) {
            // The trimmed value fills the target's fifth and sixth fields; the others are kept.
            openNavigationTarget(
                fragment,
                navigationTarget.copy(
                    navigationTarget.component1(),
                    navigationTarget.component2(),
                    navigationTarget.component3(),
                    navigationTarget.component4(),
                    selectedValue,
                    selectedValue
                )
            )
            return true
        }

        // The selection carries the section id and, only for Categories content, its value's type;
        // other content gives null.
        val selection = SectionSelection(
            sectionId,
            (sectionData.data as? AMSHomeScreenContentData.Categories)?.value?.type
        )
        openNavigationTarget(fragment, navigationTarget, selection)
        return true
    }

    /**
     * Does nothing unless the host activity is a HomeActivity. The url argument is always set,
     * even when null. pageId and pageTitle are added only for a non-blank pageId, with a null
     * title becoming empty.
     */
    fun openWebPageFragment(fragment: HomeScreenFragment, pageUrl: String?, pageId: String? = null, pageTitle: String? = null) {
        val homeActivity = fragment.activity as? HomeActivity ?: return
        val webViewFragment = WebViewFragment().apply {
            arguments = Bundle().apply {
                putString("url", pageUrl)
                if (pageId != null && pageId.isNotBlank()) {
                    putString("pageId", pageId)
                    putString("pageTitle", pageTitle.orEmpty())
                }
            }
        }
        homeActivity.openFragment(webViewFragment, true)
    }

    /**
     * Declared inside the object, so callers outside HomeNavigation need it in scope, for example
     * through with(HomeNavigation). Item type and web URL are trimmed, and a blank URL becomes
     * empty. A missing status becomes 1, and a missing title falls back to itemName, then to an
     * empty string.
     */
    fun AMSHomeScreenNavigationTarget.toBottomMenuItems(): BottomMenuItems {
        // individualSelectedItemId wins over itemId, each normalized first. For example,
        // individualSelectedItemId "0" with itemId " 15 " gives "15"; when both are blank or "0"
        // the id is empty.
        val itemId = normalizeValue(individualSelectedItemId) ?: normalizeValue(this.itemId).orEmpty()
        return BottomMenuItems(
            status ?: 1,
            itemName.orEmpty(),
            postType.orEmpty(),
            itemType?.trim().orEmpty(),
            webViewUrl?.trim()?.takeIf { it.isNotEmpty() }.orEmpty(),
            "",
            slug = slug.orEmpty(),
            restBase = restBase.orEmpty(),
            itemId = itemId,
            itemTitle = itemTitle ?: itemName.orEmpty(),
            openInExternalBrowser = openInExternalBrowser
        )
    }
}
