/*
 * Turns loosely typed home-screen section maps, decoded from JSON into nested Maps and Lists, into
 * the view models of the home-screen library and into row values for full listing pages.
 * toContentData switches on a section type the caller has already normalized. Each branch reads
 * the section's "value", "display" and "style" maps through the lenient private readers near the
 * end of the object. It drops disabled items, orders the rest with sortEnabledItems, and returns
 * null when nothing renderable remains. Product, post, page, category and tag rows share small
 * per-item builders, and product pricing runs through firstPriceValue, isOnSale, displayPrice and
 * strikethroughPrice. ApiData's singleton supplies media URLs, settings, cart and wishlist state,
 * and one shared Gson instance turns assembled maps into typed models.
 */
package app.home

import app.utils.AppSettings2
import app.utils.ColorHelper
import android.content.Context
import androidx.core.text.HtmlCompat
import app.jaldetia.android.network.ApiData
import app.jaldetia.android.network.models.asyncDashboard.Value
import app.jaldetia.android.network.models.defaultData.ButtonColorObject
import app.jaldetia.android.network.models.defaultData.DefaultData
import app.jaldetia.android.network.models.defaultData.getIconURL
import app.jaldetia.android.network.models.defaultData.getIconURLForHomeScreen
import app.jaldetia.android.network.models.settings.SettingsData
import com.appmysite.baselibrary.custompages.AMSPageListValue
import com.appmysite.baselibrary.custompost.AMSPostListValue
import com.appmysite.baselibrary.homeScreen.AMSHomeScreenButtonData
import com.appmysite.baselibrary.homeScreen.AMSHomeScreenCategoriesObject
import com.appmysite.baselibrary.homeScreen.AMSHomeScreenCodeData
import com.appmysite.baselibrary.homeScreen.AMSHomeScreenContentData
import com.appmysite.baselibrary.homeScreen.AMSHomeScreenDateFormatter
import com.appmysite.baselibrary.homeScreen.AMSHomeScreenGalleryData
import com.appmysite.baselibrary.homeScreen.AMSHomeScreenGoogleAdData
import com.appmysite.baselibrary.homeScreen.AMSHomeScreenHeadingData
import com.appmysite.baselibrary.homeScreen.AMSHomeScreenIconData
import com.appmysite.baselibrary.homeScreen.AMSHomeScreenImageData
import com.appmysite.baselibrary.homeScreen.AMSHomeScreenLayoutConfiguration
import com.appmysite.baselibrary.homeScreen.AMSHomeScreenLinksObject
import com.appmysite.baselibrary.homeScreen.AMSHomeScreenMediaCarouselData
import com.appmysite.baselibrary.homeScreen.AMSHomeScreenMediaCarouselItemData
import com.appmysite.baselibrary.homeScreen.AMSHomeScreenNavigationTarget
import com.appmysite.baselibrary.homeScreen.AMSHomeScreenPagesObject
import com.appmysite.baselibrary.homeScreen.AMSHomeScreenParagraphData
import com.appmysite.baselibrary.homeScreen.AMSHomeScreenPostObject
import com.appmysite.baselibrary.homeScreen.AMSHomeScreenProductObject
import com.appmysite.baselibrary.homeScreen.AMSHomeScreenSeparatorData
import com.appmysite.baselibrary.homeScreen.AMSHomeScreenSpacerData
import com.appmysite.baselibrary.homeScreen.AMSHomeScreenStyleData
import com.appmysite.baselibrary.homeScreen.AMSHomeScreenTagObject
import com.appmysite.baselibrary.homeScreen.AMSHomeScreenVideoData
import com.appmysite.baselibrary.homeScreen.AMSHomeScreenWebViewData
import com.appmysite.baselibrary.model.AMSColorItem
import com.appmysite.baselibrary.model.AMSColorModel
import com.appmysite.baselibrary.utils.AMSViewUtils
import com.google.gson.Gson

/**
 * Holds no state besides gson. Every result is rebuilt from the maps passed in plus whatever
 * ApiData and SharedPreferences return at call time.
 */
internal object HomeScreenContentMapper {

    /**
     * One Gson instance is reused by toColorModel and buildProductValue. Both serialize a plain
     * map to JSON and parse it back as a typed model, so the model's own field mapping decides
     * which keys survive.
     */
    private val gson = Gson()

    /** Public forms of the private value readers below, for callers outside this object. */
    @JvmName("stringOrNull")
    fun asStringOrNull(value: Any?): String? = value.asStringOrNull()

    /**
     * Seen from Java as stringKeyMap. It copies any Map into a new one keyed by each original
     * key's toString, and returns null for anything that is not a map.
     */
    @JvmName("stringKeyMap")
    fun asStringKeyMap(value: Any?): Map<String, Any?>? = value.asStringKeyMap()

    /**
     * Seen from Java as mapList. Only list entries that are maps are kept, so a list of strings
     * gives an empty list, while a value that is not a list gives null.
     */
    @JvmName("mapList")
    fun asMapList(value: Any?): List<Map<String, Any?>>? = value.asMapList()

    /** Read as the private asIntegerOrNull below does: numbers truncate, flag words give 1 or 0. */
    @JvmStatic
    fun parseFlexibleInt(value: Any?): Int? = value.asIntegerOrNull()

    /** Trimmed; blank and "0" count as absent. */
    fun nonZeroStringOrNull(value: String?): String? = HomeNavigation.normalizeValue(value)

    /** A raw product item (ref_id or item_id plus ref_data) as a product model, or null. */
    @Suppress("UNCHECKED_CAST")
    @JvmName("buildProductValueFromMap")
    fun buildProductValue(itemData: Map<*, *>): Value? = buildProductValue(itemData as Map<String, Any?>)

    /**
     * Maps one section to its renderable model. It returns null for unknown types, for
     * "attributes", and whenever a branch finds no usable text, URL or item. data feeds the
     * theme-dependent branches, wishListSet is read only by the posts branch, and context only by
     * the products branch, where null leaves cart, wishlist and stock values at their defaults.
     */
    fun toContentData(
        normalizedType: String,
        itemData: Map<String, Any?>,
        data: DefaultData?,
        wishListSet: Set<String>,
        context: Context?,
    ): AMSHomeScreenContentData? {
        // Every branch reads from these three sub-maps. Any of them is null when it is absent or
        // not a map, hence the safe calls throughout.
        val value = itemData["value"].asStringKeyMap()
        val display = itemData["display"].asStringKeyMap()
        val style = itemData["style"].asStringKeyMap()

        // Branches use an early return of null, so a section with missing data is skipped instead
        // of rendered empty.
        return when (normalizedType) {
            "heading" -> {
                // Heading text sits two levels down, at value.heading.text. A number stored there
                // is turned into its string form, and empty text drops the section.
                val text = value?.get("heading").asStringKeyMap()?.get("text").asStringOrNull().orEmpty()
                if (text.isEmpty()) return null
                AMSHomeScreenContentData.Heading(
                    AMSHomeScreenHeadingData(
                        text = text,
                        style = AMSHomeScreenStyleData(
                            textAlign = style?.get("text_align").asStringOrNull(),
                        ),
                    ),
                )
            }

            "paragraph" -> {
                val paragraph = value?.get("paragraph").asStringKeyMap()
                val text = paragraph?.get("text").asStringOrNull().orEmpty()
                if (text.isEmpty()) return null
                // The paragraph text is passed on unchanged, markup included. Only the theme's
                // paragraph font URL is added, and the two trailing nulls go to the library
                // constructor by position.
                AMSHomeScreenContentData.Paragraph(
                    AMSHomeScreenParagraphData(
                        text,
                        data?.theme?.base_style?.theme_paragraph_font_url,
                        null,
                        null,
                    ),
                )
            }

            "spacer" -> {
                // A missing or unparsable height gives a spacer of height 0.0 rather than dropping
                // the section.
                AMSHomeScreenContentData.Spacer(
                    AMSHomeScreenSpacerData(
                        height = style?.get("height").asDouble() ?: 0.0,
                    ),
                )
            }

            "separator" -> {
                // Separators default to a height of 1.0 and a null color when the style omits them
                // or holds something unreadable.
                AMSHomeScreenContentData.Separator(
                    AMSHomeScreenSeparatorData(
                        height = style?.get("height").asDouble() ?: 1.0,
                        color = toColorModel(style?.get("color_object")),
                    ),
                )
            }

            "image" -> {
                val image = value?.get("image").asStringKeyMap() ?: return null
                // The image path is looked up in three places, in order: a direct source_file,
                // then app_data.source_file, then portal_data.source_file. An empty string counts
                // as missing, so the next place is tried.
                val path = image["source_file"].asStringOrNull()?.takeIf { it.isNotEmpty() }
                    ?: image["app_data"].asStringKeyMap()?.get("source_file").asStringOrNull()?.takeIf { it.isNotEmpty() }
                    ?: image["portal_data"].asStringKeyMap()?.get("source_file").asStringOrNull()?.takeIf { it.isNotEmpty() }
                    ?: return null
                // resolveMediaUrl keeps absolute http(s) paths and asks ApiData to build a URL for
                // relative ones. A null or empty result drops the section.
                val url = resolveMediaUrl(path)?.takeIf { it.isNotEmpty() } ?: return null
                // aspect_ratio wins over image_ratio, with "16:9" when neither is a string or
                // number. The shape defaults to "sharp_corner".
                AMSHomeScreenContentData.Image(
                    AMSHomeScreenImageData(
                        src = url,
                        aspectRatio = style?.get("aspect_ratio").asStringOrNull()
                            ?: style?.get("image_ratio").asStringOrNull()
                            ?: "16:9",
                        shape = style?.get("image_shape").asStringOrNull() ?: "sharp_corner",
                        centerCrop = resolveCenterCrop(style),
                    ),
                )
            }

            "custom_video" -> {
                val customVideo = value?.get("custom_video").asStringKeyMap() ?: return null
                // source_url is used only when it is already an absolute http(s) URL. Otherwise
                // source_file is tried, kept if absolute or else resolved through the media URL
                // builder. Each key may hold a plain string or a map with source_file. Example: a
                // source_url of "clip.mp4" is ignored, and a source_file of "clip.mp4" becomes a
                // built media URL.
                val resolved =
                    extractSourceFile(customVideo["source_url"]).let {
                        if (it != null && (it.startsWith("http://", true) || it.startsWith("https://", true))) it
                        else extractSourceFile(customVideo["source_file"])?.let { file ->
                            if (file.startsWith("http://", true) || file.startsWith("https://", true)) file
                            else resolveMediaUrl(file)
                        }
                    }?.takeIf { it.isNotEmpty() } ?: return null
                // Width and height are kept only when positive, so 0 or a negative number yields
                // null. A missing thumbnail yields a null thumbnailUrl.
                AMSHomeScreenContentData.Video(
                    AMSHomeScreenVideoData(
                        videoUrl = resolved,
                        thumbnailUrl = resolveMediaUrl(extractSourceFile(customVideo["thumbnail"])),
                        width = style?.get("width").asDouble()?.toFloat()?.takeIf { it > 0 },
                        height = style?.get("height").asDouble()?.toFloat()?.takeIf { it > 0 },
                    ),
                )
            }

            "youtube_video" -> {
                val youtube = value?.get("youtube_video").asStringKeyMap() ?: return null
                // The first of link, video_id and url that trims to non-empty becomes videoUrl
                // without further parsing. If none does, the section is dropped.
                AMSHomeScreenContentData.YoutubeVideo(
                    AMSHomeScreenVideoData(
                        videoUrl = firstNonBlankValue(youtube, "link", "video_id", "url") ?: return null,
                    ),
                )
            }

            "vimeo_video" -> {
                val vimeo = value?.get("vimeo_video").asStringKeyMap() ?: return null
                AMSHomeScreenContentData.VimeoVideo(
                    AMSHomeScreenVideoData(
                        videoUrl = firstNonBlankValue(vimeo, "link", "video_id", "url") ?: return null,
                    ),
                )
            }

            "facebook_video" -> {
                val facebook = value?.get("facebook_video").asStringKeyMap() ?: return null
                // Same pattern as the other hosted-video branches, except that the second key
                // tried is video_url.
                AMSHomeScreenContentData.FacebookVideo(
                    AMSHomeScreenVideoData(
                        videoUrl = firstNonBlankValue(facebook, "link", "video_url", "url") ?: return null,
                    ),
                )
            }

            "gallery" -> {
                val gallery = value?.get("gallery").asMapList() ?: return null
                // Items are filtered and ordered by sortEnabledItems before mapping, so gallery
                // order follows their position values. Items whose image cannot be resolved are
                // skipped, and ifEmpty returns null from toContentData when none remain.
                val images = sortEnabledItems(gallery).mapNotNull { item ->
                    val itemDataMap = item["item_data"].asStringKeyMap()
                    val src = itemDataMap?.get("source_file").asStringOrNull()?.takeIf { it.isNotEmpty() }
                        ?: itemDataMap?.get("app_data").asStringKeyMap()?.get("source_file").asStringOrNull()?.takeIf { it.isNotEmpty() }
                        ?: itemDataMap?.get("portal_data").asStringKeyMap()?.get("source_file").asStringOrNull()?.takeIf { it.isNotEmpty() }
                    src?.let { resolveMediaUrl(it) }?.takeIf { it.isNotEmpty() }
                }.ifEmpty { return null }
                // The gallery defaults to a "1:1" ratio, unlike the single image. Columns and rows
                // go through asIntegerOrNull, so "3", 3 and 3.0 all give 3.
                AMSHomeScreenContentData.Gallery(
                    AMSHomeScreenGalleryData(
                        aspectRatio = style?.get("aspect_ratio").asStringOrNull()
                            ?: style?.get("image_ratio").asStringOrNull()
                            ?: "1:1",
                        shape = style?.get("image_shape").asStringOrNull() ?: "sharp_corner",
                        centerCrop = resolveCenterCrop(style),
                        layout = AMSHomeScreenLayoutConfiguration(
                            columns = style?.get("columns").asIntegerOrNull(),
                            rows = style?.get("rows").asIntegerOrNull(),
                        ),
                        images = images,
                    ),
                )
            }

            "media_carousel" -> {
                val carouselItems = value?.get("media_carousel").asMapList() ?: return null
                // Unlike the gallery, carousel items look for source_file only under app_data and
                // then portal_data, not directly in item_data.
                val mapped = sortEnabledItems(carouselItems).mapNotNull { item ->
                    val imagePath = item["item_data"].asStringKeyMap()?.let { itemDataMap ->
                        itemDataMap["app_data"].asStringKeyMap()?.get("source_file").asStringOrNull()
                            ?.takeIf { it.isNotEmpty() }
                            ?: itemDataMap["portal_data"].asStringKeyMap()?.get("source_file").asStringOrNull()
                                ?.takeIf { it.isNotEmpty() }
                    } ?: return@mapNotNull null

                    val imageUrl = resolveMediaUrl(imagePath)?.takeIf { it.isNotEmpty() } ?: return@mapNotNull null
                    // Navigation is built from item_data, and the outer item supplies the ref_id
                    // fallback for the target id and the status. It is null when item_data has no
                    // item_type.
                    val navigation = toNavigationTarget(
                        itemData = item,
                        refData = item["item_data"].asStringKeyMap().orEmpty(),
                    )

                    AMSHomeScreenMediaCarouselItemData(
                        identifier = item["item_id"].asStringOrNull(),
                        imageUrl = imageUrl,
                        navigation = navigation,
                    )
                }
                if (mapped.isEmpty()) return null
                // The carousel aspect ratio reads only image_ratio and defaults to "1:1". A
                // carousel whose items all failed to map was already dropped above.
                AMSHomeScreenContentData.MediaCarousel(
                    AMSHomeScreenMediaCarouselData(
                        aspectRatio = style?.get("image_ratio").asStringOrNull() ?: "1:1",
                        shape = style?.get("image_shape").asStringOrNull() ?: "sharp_corner",
                        centerCrop = resolveCenterCrop(style),
                        items = mapped,
                    ),
                )
            }

            "web_view" -> {
                val url = resolveWebViewUrl(itemData)?.takeIf { it.isNotEmpty() } ?: return null
                // refreshType is fixed. frame_height becomes heightOffset only when it reads as an
                // integer, and both browser and full-screen flags default to false.
                AMSHomeScreenContentData.WebView(
                    AMSHomeScreenWebViewData(
                        url = url,
                        isExternalBrowser = display?.get("allow_open_in_external_browser").asBooleanOrNull() ?: false,
                        heightOffset = display?.get("frame_height").asIntegerOrNull(),
                        isFullScreen = display?.get("render_as_full_screen").asBooleanOrNull() ?: false,
                        refreshType = "3 dot",
                        kebabMenuColorObject = toColorModel(style?.get("kebab_menu_color_object")),
                    ),
                )
            }

            "links" -> {
                val links = value?.get("links").asMapList() ?: return null
                // A link row is kept when it has a title, an icon or both. Its navigation comes
                // from the same item_data that supplies its name and icon.
                val linkItems = sortEnabledItems(links).mapNotNull { item ->
                    val refData = item["item_data"].asStringKeyMap().orEmpty()
                    val title = refData["item_name"].asStringOrNull()
                    // An absolute icon URL is kept as it is. Otherwise the media URL builder is
                    // tried, and only when that returns null does the default-data icon lookup run
                    // on the same value.
                    val iconUrl = refData["item_icon"].asStringOrNull()?.takeIf { it.isNotEmpty() }?.let { iconValue ->
                        if (iconValue.startsWith("http://", true) || iconValue.startsWith("https://", true)) iconValue
                        else resolveMediaUrl(iconValue)
                            ?: ApiData.getInstance().defaultData?.getIconURL(iconValue)?.takeIf { it.isNotEmpty() }
                    }
                    // The icon tint comes from the theme's header icon color, falling back to the
                    // header secondary color. The first color of the converted model is used.
                    val icon = iconUrl?.takeIf { it.isNotEmpty() }?.let {
                        AMSHomeScreenIconData(
                            url = it,
                            isBlackIcon = refData["is_black_icon"].asBooleanOrNull() == true,
                            colorObject = (data?.theme?.base_style?.header_icon_color_object?.app_data
                                ?: data?.theme?.base_style?.header_secondary_color_object?.app_data)
                                ?.let { appData -> ColorHelper.fromAppDataHeader(appData).colorList?.firstOrNull() },
                        )
                    }
                    if (title.isNullOrEmpty() && icon == null) return@mapNotNull null
                    AMSHomeScreenLinksObject.AMSHomeScreenLinkItemData(
                        identifier = item["item_id"].asStringOrNull(),
                        icon = icon,
                        title = title,
                        navigation = toNavigationTarget(item, refData),
                    )
                }
                if (linkItems.isEmpty()) return null
                // Layout is compared in lower case. Only "grid" selects the grid style; anything
                // else, null included, gives a list.
                val layout = itemData["layout"].asStringOrNull()?.lowercase()
                // Shadows the nullable style with an empty map so the color lookups below need no
                // safe calls.
                val style = style ?: emptyMap()
                // Icon and title visibility default to true when the display flags are missing or
                // unreadable. The icon shapes "rounded" and "soft_corner" are rewritten to
                // "rounded_corner", and other shapes pass through as given.
                AMSHomeScreenContentData.Links(
                    AMSHomeScreenLinksObject(
                        showLinkIcon = display?.get("show_link_icons").asBooleanOrNull() ?: true,
                        showLinkTitle = display?.get("show_link_text").asBooleanOrNull() ?: true,
                        layoutStyle = if (layout == "grid") AMSHomeScreenLinksObject.LayoutStyle.GRID else AMSHomeScreenLinksObject.LayoutStyle.LIST,
                        layoutConfiguration = AMSHomeScreenLayoutConfiguration(
                            columns = display?.get("columns").asIntegerOrNull(),
                            rows = display?.get("rows").asIntegerOrNull(),
                        ),
                        iconShape = display?.get("icon_shape").asStringOrNull()?.let { shape ->
                            when (shape.lowercase()) {
                                "rounded", "soft_corner" -> "rounded_corner"
                                else -> shape
                            }
                        },
                        iconColorObject = style["icon_color_object"].firstColorItem(),
                        iconBackgroundColorObject = toColorModel(style["icon_background_color_object"]),
                        itemBorderColorObject = style["item_border_color_object"].firstColorItem(),
                        itemTextColorObject = style["item_text_color_object"].firstColorItem(),
                        itemBackgroundColorObject = toColorModel(style["item_background_color_object"]),
                        links = linkItems,
                    ),
                )
            }

            "products" -> toProductsContent(itemData, data, context)

            "categories", "post_category", "product_category" -> toCategoriesContent(itemData)

            "posts" -> {
                // Each post row comes from toPostItemData, so a post whose ref_data lacks a title
                // is skipped.
                val posts = value?.get("posts").asMapList() ?: return null
                val mapped = sortEnabledItems(posts).mapNotNull {
                    toPostItemData(
                        it,
                        data = data,
                        wishListSet = wishListSet,
                    )
                }
                if (mapped.isEmpty()) return null
                // Bookmarking is 1 only when enable_bookmarking is exactly 1, while excerpts show
                // unless show_excerpt is present and 0. The section's image_ratio and image_shape
                // override the theme, and normalizeCornerShape maps synonyms such as "soft" to
                // "rounded_corner". Center crop falls back to the theme listing setting.
                AMSHomeScreenContentData.Posts(
                    AMSHomeScreenPostObject(
                        layoutConfiguration = AMSHomeScreenLayoutConfiguration(
                            columns = display?.get("columns").asIntegerOrNull(),
                            rows = display?.get("rows").asIntegerOrNull(),
                        ),
                        showNavigationArrowsInList = display?.get("show_navigation_arrows_in_list").asBooleanOrNull() ?: true,
                        navigationArrowColorObject = toColorModel(style?.get("navigation_arrow_color_object")),
                        itemTextColorObject = toColorModel(style?.get("item_text_color_object")),
                        separatorColorObject = toColorModel(style?.get("separator_color_object")),
                        layout = itemData["layout"].asStringOrNull(),
                        showAuthorData = data?.theme?.app_settings?.post_settings?.show_author_on_post_listing_page,
                        isBookmarkingEnabled = if (data?.theme?.app_settings?.post_settings?.enable_bookmarking == 1) 1 else 0,
                        showExcerpt = if ((data?.theme?.app_settings?.post_settings?.show_excerpt ?: 1) != 0) 1 else 0,
                        imageRatio = display?.get("image_ratio").asStringOrNull()
                            ?: data?.theme?.app_settings?.post_settings?.imageRatioOnPostListingPage
                            ?: "1:1",
                        imageShape = normalizeCornerShape(display?.get("image_shape").asStringOrNull())
                            ?: data?.theme?.app_settings?.post_settings?.imageShapeOnPostListingPage
                            ?: "soft_corner",
                        centerCrop = resolveCenterCrop(style = null, display = display, defaultValue = data?.theme?.app_settings?.post_settings?.showCenterCropImagesOnPostListingPage),
                        posts = mapped,
                    ),
                )
            }

            "pages" -> {
                // Pages follow the same enable, order and title rules as posts, but a page row
                // carries only id, title and link.
                val pages = value?.get("pages").asMapList() ?: return null
                val mapped = sortEnabledItems(pages).mapNotNull {
                    toPageItemData(
                        it,
                    )
                }
                if (mapped.isEmpty()) return null
                AMSHomeScreenContentData.Pages(
                    AMSHomeScreenPagesObject(
                        layoutConfiguration = AMSHomeScreenLayoutConfiguration(
                            columns = display?.get("columns").asIntegerOrNull(),
                            rows = display?.get("rows").asIntegerOrNull(),
                        ),
                        showNavigationArrowsInList = display?.get("show_navigation_arrows_in_list").asBooleanOrNull() ?: true,
                        navigationArrowColorObject = toColorModel(style?.get("navigation_arrow_color_object")),
                        itemTextColorObject = toColorModel(style?.get("item_text_color_object")),
                        separatorColorObject = toColorModel(style?.get("separator_color_object")),
                        itemBackgroundColorObject = toColorModel(style?.get("item_background_color_object")),
                        layout = itemData["layout"].asStringOrNull(),
                        pages = mapped,
                    ),
                )
            }

            "tags" -> {
                val tags = value?.get("tags").asMapList() ?: return null
                val mapped = sortEnabledItems(tags).mapNotNull {
                    toTagItemData(
                        it,
                    )
                }
                // Tags are capped to columns × rows when rows is positive, with missing columns or
                // columns below 1 counted as 1. Example: columns 3 and rows 2 keep the first 6
                // tags; rows 0 keeps all of them.
                val rowsCount = display?.get("rows").asIntegerOrNull()?.takeIf { it > 0 }
                val visibleTags =
                    if (rowsCount != null) mapped.take(maxOf(1, display?.get("columns").asIntegerOrNull() ?: 1) * rowsCount)
                    else mapped
                if (visibleTags.isEmpty()) return null
                AMSHomeScreenContentData.Tags(
                    AMSHomeScreenTagObject(
                        layout = itemData["layout"].asStringOrNull(),
                        navigationArrowColorObject = toColorModel(style?.get("navigation_arrow_color_object")),
                        itemBackgroundColorObject = toColorModel(style?.get("item_background_color_object")),
                        itemTextColorObject = toColorModel(style?.get("item_text_color_object")),
                        separatorColorObject = toColorModel(style?.get("separator_color_object")),
                        tags = visibleTags,
                    ),
                )
            }

            "code" -> {
                // The code text is passed on as it is. A missing or empty text drops the section.
                val code = value?.get("code").asStringKeyMap() ?: return null
                val text = code["text"].asStringOrNull()?.takeIf { it.isNotEmpty() } ?: return null
                AMSHomeScreenContentData.Code(AMSHomeScreenCodeData(text, null))
            }

            "button" -> {
                val button = value?.get("button").asStringKeyMap() ?: return null
                val text = button["text"].asStringOrNull().orEmpty()
                if (text.isEmpty()) return null
                // A button with no item_type gets no navigation but is still rendered with its
                // text.
                val targetType = button["item_type"].asStringOrNull()?.trim().orEmpty()
                val navigation =
                    if (targetType.isEmpty()) {
                        null
                    } else {
                        // The target id prefers individual_selected_item_id over target. Blank and
                        // "0" values are skipped in both.
                        val selectedId = button.nonZeroStringOrNull("individual_selected_item_id")
                            ?: button.nonZeroStringOrNull("target")
                        // The button's own text stands in when target_alias is missing, and the
                        // same value also fills targetName.
                        val targetAlias = button["target_alias"].asStringOrNull() ?: button["text"].asStringOrNull()
                        // An explicit web_view_url wins. For web_view buttons only, target and
                        // then the selected item id are reused as the URL.
                        val webViewUrl = button.nonZeroStringOrNull("web_view_url")
                            ?: if (targetType.equals("web_view", true)) {
                                button.nonZeroStringOrNull("target")
                                    ?: button.nonZeroStringOrNull("individual_selected_item_id")
                            } else {
                                null
                            }
                        // Status defaults to 1 when absent. target keeps its own normalized value
                        // even when it also served as the id or the URL.
                        AMSHomeScreenNavigationTarget(
                            status = button["status"].asIntegerOrNull() ?: 1,
                            targetAlias = targetAlias,
                            targetType = targetType,
                            targetName = targetAlias,
                            id = selectedId,
                            itemId = selectedId,
                            webviewUrl = webViewUrl,
                            restBase = button["rest_base"].asStringOrNull(),
                            postType = button["post_type"].asStringOrNull(),
                            slug = button["slug"].asStringOrNull(),
                            target = button.nonZeroStringOrNull("target"),
                            openInExternalBrowser = button["open_in_external_browser"].asBooleanOrNull(),
                        )
                    }
                // The text color uses only the first color of text_color_object. The button shape
                // comes from the theme, not from the section.
                AMSHomeScreenContentData.Button(
                    AMSHomeScreenButtonData(
                        sectionId = itemData["section_id"].asStringOrNull(),
                        text = text,
                        style = AMSHomeScreenStyleData(
                            backgroundColorObject = toColorModel(style?.get("background_color_object")),
                            buttonShape = data?.theme?.base_style?.button_shape,
                            textAlign = style?.get("text_align").asStringOrNull(),
                        ),
                        buttonTextColorObject = style?.get("text_color_object").firstColorItem(),
                        navigation = navigation,
                    ),
                )
            }

            "attributes" -> {
                // Attribute sections are always mapped to nothing.
                null
            }

            "banner_ad" -> {
                // Both ad kinds need a non-empty value.ad_name; without it the section is dropped.
                AMSHomeScreenContentData.BannerAd(toGoogleAdData(itemData) ?: return null)
            }

            "custom_ad" -> {
                AMSHomeScreenContentData.CustomAd(toGoogleAdData(itemData) ?: return null)
            }

            else -> null
        }
    }

    /**
     * Builds listing rows from a section's pages with the same enable, order and title filtering
     * as the home-screen pages branch. A null section, or one without a pages list, gives an empty
     * list.
     */
    fun toPageListValues(section: Map<String, Any?>?): List<AMSPageListValue> {
        val pages = section?.get("pages").asMapList() ?: return emptyList()
        return sortEnabledItems(pages).mapNotNull { item ->
            val pageItem = toPageItemData(item) ?: return@mapNotNull null
            AMSPageListValue().apply {
                itemTitle = pageItem.pageTitle
                itemId = pageItem.identifier
                link = pageItem.link
            }
        }
    }

    /**
     * Reuses toPostItemData, so excerpt, date, author and bookmark state follow the same theme
     * settings as home-screen posts. A missing description becomes an empty string in both
     * itemDesc and content.
     */
    fun toPostListValues(
        section: Map<String, Any?>?,
        data: DefaultData?,
        wishListSet: Set<String>,
        context: Context,
    ): List<AMSPostListValue> {
        val posts = section?.get("posts").asMapList() ?: return emptyList()
        return sortEnabledItems(posts).mapNotNull { item ->
            val postItem = toPostItemData(item, data, wishListSet) ?: return@mapNotNull null
            AMSPostListValue().apply {
                itemTitle = postItem.title
                itemId = postItem.identifier
                itemImageUrl = postItem.imageUrl
                itemDesc = postItem.postDescription.orEmpty()
                content = postItem.postDescription.orEmpty()
                dateString = postItem.date.orEmpty()
                isFeatured = postItem.isFeatured
                authorName = postItem.authorName
                authorImage = postItem.authorImage
                bookMarkStatus = postItem.isBookMarked
                webLink = postItem.link
            }
        }
    }

    /**
     * Builds product rows for a full listing. Each item needs a title and a ref_id or item_id that
     * parses as Long. Prices, stock and discount come from the same helpers as toProductsContent,
     * while cart, wishlist and login state are read from ApiData and SharedPreferences for each
     * item.
     */
    fun toProductListValues(
        section: Map<String, Any?>?,
        data: DefaultData?,
        context: Context,
        enableRating: Boolean,
        enableReviews: Boolean,
    ): List<AMSPostListValue> {
        val products = section?.get("products").asMapList() ?: return emptyList()
        return sortEnabledItems(products).mapNotNull { item ->
            val refData = item["ref_data"].asStringKeyMap()
            val id = item["ref_id"].asStringOrNull() ?: item["item_id"].asStringOrNull()
            val title = refData?.get("title").asStringOrNull()?.takeIf { it.isNotEmpty() } ?: return@mapNotNull null
            if (id == null) return@mapNotNull null
            val productId = id.toLongOrNull() ?: return@mapNotNull null

            val productSettings = data?.theme?.app_settings?.product_settings
            // Settings, cart products and wishlist data are fetched inside the loop, once for
            // every product row.
            val settingsData = ApiData.getInstance().getSettingsData(context)
            // The currency symbol is passed through the HTML string helper. The same text is later
            // stripped from the raw prices to give priceNum and salePriceNum.
            val currencySymbol = data?.currency_symbol?.let { AMSViewUtils.asHtmlString2(it) }.orEmpty()
            val onSale = isOnSale(refData, item)
            // salePrice is the price to show, and regularPrice is the crossed-out one.
            // regularPrice is null when the product is not on sale or has no regular price.
            val salePrice = displayPrice(refData, item, onSale)
            val regularPrice = strikethroughPrice(refData, item, onSale)
            val formattedSalePrice = AppSettings2.formatPrice(salePrice, settingsData, currencySymbol)
            val formattedRegularPrice =
                regularPrice?.let { AppSettings2.formatPrice(it, settingsData, currencySymbol) }.orEmpty()
            // A missing or unreadable stock_quantity gives -1. A stock_status of "outofstock"
            // forces 0 whatever the quantity.
            var stockQuantity = refData?.get("stock_quantity").asStockQuantity() ?: -1
            if (refData?.get("stock_status").asStringOrNull().orEmpty() == "outofstock") {
                stockQuantity = 0
            }
            val stockPair = stockStatusPair(item, settingsData, context)
            val imageUrl = resolveImageUrl(refData?.get("image").asStringKeyMap()?.get("source_file").asStringOrNull())
            val images = ArrayList<String>()
            imageUrl?.takeIf { it.isNotEmpty() }?.let { images.add(it) }
            val cartProducts = ApiData.getInstance().getCartProducts(context)
            // Index of this product in the cart list, or -1 when absent. It is reused below for
            // isAddedToCart and cartQuantity.
            val cartIndex = cartProducts.indexOfFirst { it.id == productId }
            // Wishlist state counts only when the isLoggedIn flag in this preferences file is
            // true.
            val isLoggedIn = context.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                .getBoolean("isLoggedIn", false)
            val wishListData = ApiData.getInstance().getWishListData(context)

            AMSPostListValue().apply {
                itemTitle = decodeHtmlEntities(title)
                itemImageUrl = imageUrl.orEmpty()
                this.stockQuantity = stockQuantity
                this.currencySymbol = currencySymbol
                isFeatured = refData?.get("featured").asBooleanOrNull() ?: false
                type = refData?.get("type").asStringOrNull() ?: "simple"
                variations = variationIds(refData)
                ratingCount = refData?.get("rating_count").asIntegerOrNull() ?: 0
                reviews = refData?.get("average_rating").asStringOrNull().orEmpty()
                isOnSale = onSale
                itemId = productId.toString()
                webLink = refData.firstLinkUrl(item)
                renderAsWebView = productSettings?.enable_web_view_interface_bool == 1
                showWishList = AppSettings2.isWishlistEnabled && productSettings?.enable_wishlist_on_listing_page == 1
                isWishListed = isLoggedIn && wishListData.contains(productId.toString())
                this.images = ArrayList(images)
                showOutOfStock = productSettings?.show_out_of_stock_bool ?: 0
                // priceNum is the regular price when there is one, else the shown price. Empty
                // formatted prices are replaced with the text "0.0".
                priceNum = (regularPrice ?: salePrice).replace(currencySymbol, "")
                salePriceNum = salePrice.replace(currencySymbol, "")
                price = if (formattedRegularPrice.isEmpty()) "0.0" else formattedRegularPrice
                this.salePrice = if (formattedSalePrice.isEmpty()) "0.0" else formattedSalePrice
                // stockStatusPair returns an untyped Pair, so both parts are cast here. A null
                // first part becomes an empty string.
                stockString = (stockPair.first as String?).orEmpty()
                stockStatus = stockPair.second as Boolean?
                showDiscountPercentage = productSettings?.show_discount_percentage_bool ?: 0
                this.enableRating = enableRating
                this.enableReviews = enableReviews
                // Add to cart needs the login module not disabled and the listing setting at 1. It
                // then also needs a purchasable simple product, and asBoolean counts a missing
                // purchasable value as true.
                enableAddToCart =
                    data?.theme?.app_settings?.general_settings?.disable_login_signup_module != 1 &&
                        productSettings?.show_add_to_cart_on_listing_page == 1
                if (enableAddToCart) {
                    enableAddToCart = refData?.get("purchasable").asBoolean() && type.equals("simple", true)
                }
                showCenterCropImages = productSettings?.show_center_crop_images_on_listing_page == 1
                imageShape = productSettings?.image_shape_on_listing_page
                imageRatio = productSettings?.image_ratio_on_listing_page
                stockValue = stockQuantity
                // The badge is set only for on-sale products when enable_discount_badge is 1. The
                // API percentage wins, truncated to an integer; otherwise it is computed from the
                // regular and sale prices, so 50 and 40 give 20. Badge colors come from the color
                // objects when the background object has colors, else from the plain color
                // strings.
                if (onSale && productSettings != null && productSettings.enable_discount_badge == 1) {
                    enableDiscount = true
                    val discount =
                        refData?.get("ams_product_discount_percentage").asDouble()?.toInt()
                            ?: discountPercentage(
                                firstPriceValue(refData, item, "regular_price", "get_regular_price"),
                                firstPriceValue(refData, item, "sale_price", "get_sale_price"),
                            )?.toInt()
                    discountPercentage = discount?.toString().orEmpty()
                    val badgeColorObject = productSettings.discount_badge_bg_colour_object
                    if (badgeColorObject != null && !badgeColorObject.app_data?.colors.isNullOrEmpty()) {
                        discountBadgeColor =
                            productSettings.discount_badge_bg_colour_object?.app_data?.colors?.get(0)?.hex.orEmpty()
                        discountTextColor =
                            productSettings.discount_badge_text_colour_object?.app_data?.colors?.get(0)?.hex.orEmpty()
                    } else {
                        discountBadgeColor = productSettings.discount_badge_bg_colour.orEmpty()
                        discountTextColor = productSettings.discount_badge_text_colour.orEmpty()
                    }
                }
                // Cart state uses the index found earlier, and the stored quantity is truncated to
                // Int.
                isAddedToCart = cartIndex >= 0
                cartQuantity = if (cartIndex >= 0) cartProducts[cartIndex].quantity.toInt() else 0
            }
        }
    }

    /**
     * A type of "product", in any case, looks first under product_category; anything else looks
     * first under post_category. Then categories, post_category and product_category are tried in
     * that order, so a section holding only the other kind's key still yields rows.
     */
    fun toCategoryListValues(type: String?, section: Map<String, Any?>?): List<AMSPageListValue> {
        val categoryKey = if (type?.lowercase() == "product") "product_category" else "post_category"
        val categories = section?.get(categoryKey).asMapList()
            ?: section?.get("categories").asMapList()
            ?: section?.get("post_category").asMapList()
            ?: section?.get("product_category").asMapList()
            ?: return emptyList()
        return sortEnabledItems(categories).mapNotNull { item ->
            val categoryItem = toCategoryItemData(item) ?: return@mapNotNull null
            AMSPageListValue().apply {
                itemTitle = categoryItem.title
                itemId = categoryItem.identifier
                imageUrl = categoryItem.imageUrl.orEmpty()
            }
        }
    }

    /**
     * Prefers item_id over ref_id, the reverse of the row builders, which prefer ref_id. Empty
     * strings fall through to the next key.
     */
    fun itemIdentifier(item: Map<String, Any?>): String? =
        item["item_id"].asStringOrNull()?.takeIf { it.isNotEmpty() }
            ?: item["ref_id"].asStringOrNull()?.takeIf { it.isNotEmpty() }

    /**
     * Returns null when ref_data has no non-empty title. The id may be null, and the link is the
     * first non-blank candidate found by firstLinkUrl.
     */
    private fun toPageItemData(item: Map<String, Any?>): AMSHomeScreenPagesObject.AMSHomeScreenPageItemData? {
        val refData = item["ref_data"].asStringKeyMap()
        val id = item["ref_id"].asStringOrNull() ?: item["item_id"].asStringOrNull()
        val title = refData?.get("title").asStringOrNull()?.takeIf { it.isNotEmpty() } ?: return null
        return AMSHomeScreenPagesObject.AMSHomeScreenPageItemData(
            identifier = id,
            pageTitle = title,
            link = refData.firstLinkUrl(item),
        )
    }

    /**
     * Builds one post row from an item carrying ref_data, or returns null when the title is
     * missing or empty.
     */
    private fun toPostItemData(
        item: Map<String, Any?>,
        data: DefaultData?,
        wishListSet: Set<String>,
    ): AMSHomeScreenPostObject.AMSHomeScreenPostItemData? {
        val refData = item["ref_data"].asStringKeyMap()
        val id = item["ref_id"].asStringOrNull() ?: item["item_id"].asStringOrNull()
        val title = refData?.get("title").asStringOrNull()?.takeIf { it.isNotEmpty() } ?: return null
        val image = refData?.get("image").asStringKeyMap()
        val imageUrl = resolveImageUrl(image?.get("source_file").asStringOrNull())
        // Excerpts are on unless show_excerpt is present and 0. The description HTML is rendered
        // to plain text, runs of whitespace collapse to one space, and the result is cut to 180
        // characters.
        val postDescription =
            if ((data?.theme?.app_settings?.post_settings?.show_excerpt ?: 1) != 0) {
                refData?.get("description").asStringOrNull()?.takeIf { it.isNotEmpty() }?.let { html ->
                    HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)
                        .toString()
                        .replace(Regex("\\s+"), " ")
                        .trim()
                        .take(180)
                }
            } else {
                null
            }
        // Dates are formatted only when theme data exists and show_publish_date_for_listing is
        // exactly 1.
        val formattedDate =
            if (data != null && data.theme?.app_settings?.post_settings?.show_publish_date_for_listing == 1) {
                AMSHomeScreenDateFormatter.formatPostListingDate(refData?.get("date").asStringOrNull())?.trim()
            } else {
                null
            }
        val author = refData?.get("author").asStringKeyMap()
        // An absolute avatar URL is kept. A relative one goes through the media URL builder and,
        // if that returns null, through the default-data icon URL builder.
        val authorImage =
            author?.get("profile_image").asStringOrNull()?.takeIf { it.isNotEmpty() }?.let { avatarPath ->
                if (avatarPath.startsWith("https://", true) || avatarPath.startsWith("http://", true)) avatarPath
                else resolveMediaUrl(avatarPath) ?: buildAwsUrl(avatarPath)
            }
        val authorId =
            author?.get("user_id").asStringOrNull()
                ?: author?.get("userID").asStringOrNull()
        // isBookMarked needs bookmarking enabled, a non-empty id, and that id in wishListSet. The
        // link falls back across ref_data and the outer item through firstLinkUrl.
        return AMSHomeScreenPostObject.AMSHomeScreenPostItemData(
            identifier = id,
            title = title,
            imageUrl = imageUrl,
            postDescription = postDescription,
            date = formattedDate,
            authorName = author?.get("name").asStringOrNull(),
            authorImage = authorImage,
            isFeatured = refData?.get("is_featured").asBooleanOrNull() ?: false,
            isBookMarked =
                data?.theme?.app_settings?.post_settings?.enable_bookmarking == 1 &&
                    !id.isNullOrEmpty() &&
                    wishListSet.contains(id),
            link = refData.firstLinkUrl(item),
        )
    }

    /**
     * Tag rows need only a non-empty title; the id may be null.
     */
    private fun toTagItemData(item: Map<String, Any?>): AMSHomeScreenTagObject.AMSHomeScreenTagItemData? {
        val refData = item["ref_data"].asStringKeyMap()
        val id = item["ref_id"].asStringOrNull() ?: item["item_id"].asStringOrNull()
        val title = refData?.get("title").asStringOrNull()?.takeIf { it.isNotEmpty() } ?: return null
        return AMSHomeScreenTagObject.AMSHomeScreenTagItemData(
            identifier = id,
            title = title,
        )
    }

    /**
     * Category rows need a title. The image URL is resolved like product images, with the
     * default-data icon URL builder as the last fallback.
     */
    private fun toCategoryItemData(item: Map<String, Any?>): AMSHomeScreenCategoriesObject.AMSHomeScreenCategoryItemData? {
        val refData = item["ref_data"].asStringKeyMap()
        val id = item["ref_id"].asStringOrNull() ?: item["item_id"].asStringOrNull()
        val title = refData?.get("title").asStringOrNull()?.takeIf { it.isNotEmpty() } ?: return null
        val image = refData?.get("image").asStringKeyMap()
        val imageUrl = resolveImageUrl(image?.get("source_file").asStringOrNull())
        return AMSHomeScreenCategoriesObject.AMSHomeScreenCategoryItemData(
            identifier = id,
            title = title,
            imageUrl = imageUrl,
        )
    }

    /**
     * Builds the home-screen products block. Items are filtered and ordered, and each needs a
     * title and an id that parses as Long. The list is then limited by no_of_items or by rows ×
     * columns. Block-level settings come from the theme's product settings, overridden by the
     * section's display values.
     */
    private fun toProductsContent(
        itemData: Map<String, Any?>,
        data: DefaultData?,
        context: Context?,
    ): AMSHomeScreenContentData.Products? {
        val value = itemData["value"].asStringKeyMap() ?: return null
        val products = value["products"].asMapList() ?: return null

        val productItems =
            sortEnabledItems(products).mapNotNull { item ->
                val refData = item["ref_data"].asStringKeyMap()
                val id = item["ref_id"].asStringOrNull() ?: item["item_id"].asStringOrNull()
                val title = refData?.get("title").asStringOrNull()?.takeIf { it.isNotEmpty() } ?: return@mapNotNull null
                if (id == null) return@mapNotNull null
                val productId = id.toLongOrNull() ?: return@mapNotNull null

                val type = refData?.get("type").asStringOrNull() ?: "simple"
                val onSale = isOnSale(refData, item)
                val displayPrice = displayPrice(refData, item, onSale)
                // Settings data is fetched for every product when a context exists. Without a
                // context, price formatting, the reviews check and stock labels get null settings.
                val settingsData =
                    context?.let { ApiData.getInstance().getSettingsData(it) }
                val currencySymbolHtml = data?.currency_symbol?.let { AMSViewUtils.asHtmlString2(it) }.orEmpty()
                val formattedPrice = AppSettings2.formatPrice(displayPrice, settingsData, currencySymbolHtml)
                val productSettings = data?.theme?.app_settings?.product_settings
                // The discount and the strikethrough price appear only when the badge setting is 1
                // and the product is on sale.
                val showDiscountPercentage = productSettings?.enable_discount_badge == 1 && onSale
                // ams_product_discount_percentage wins. Otherwise the percentage is computed from
                // the regular and sale prices found by firstPriceValue.
                val apiDiscountPercentage =
                    refData?.get("ams_product_discount_percentage").asDouble()
                        ?: discountPercentage(
                            firstPriceValue(refData, item, "regular_price", "get_regular_price"),
                            firstPriceValue(refData, item, "sale_price", "get_sale_price"),
                        )
                // Only shown when the strikethrough price differs from the displayed price
                val strikeThroughPrice =
                    if (showDiscountPercentage) {
                        strikethroughPrice(refData, item, onSale)?.takeIf { it.isNotEmpty() && it != displayPrice }
                    } else {
                        null
                    }
                val formattedStrikeThroughPrice = strikeThroughPrice?.let { AppSettings2.formatPrice(it, settingsData, currencySymbolHtml) }
                // With no strikethrough the percentage is 0.0. Otherwise the API or regular/sale
                // value is used, and failing those, one computed from the strikethrough against
                // the shown price. Example: a strikethrough of "45.0" and a shown "36" give 20.0
                // when the earlier sources are null.
                val formattedDiscountPercentage =
                    if (strikeThroughPrice == null) {
                        0.0
                    } else {
                        apiDiscountPercentage ?: discountPercentage(strikeThroughPrice, displayPrice) ?: 0.0
                    }
                val reviews = refData?.get("average_rating").asStringOrNull()
                // Reviews show only when the settings allow them and average_rating is a non-empty
                // string or number.
                val showReview = AppSettings2.isReviewsEnabled(settingsData) && !reviews.isNullOrEmpty()

                var stockString: String? = null
                var stockColor: AMSColorModel? = null
                var stockBackgroundColor: AMSColorModel? = null
                // Stock labels are built only when show_out_of_stock_bool is 1. An empty label
                // becomes null, so no colors are made for it.
                if (productSettings?.show_out_of_stock_bool == 1) {
                    val stockPair = stockStatusPair(item, settingsData, context)
                    stockString = stockPair.first as String?
                    if (stockString.isNullOrEmpty()) {
                        stockString = null
                    }
                    if (stockString != null) {
                        // The second part of the pair picks between two fixed text and background
                        // hex pairs, both fully opaque.
                        val isInStock = stockPair.second as Boolean
                        val textColor = if (isInStock) "#4ab170" else "#ff4d5f"
                        val backgroundColor = if (isInStock) "#eefff4" else "#fff1f2"
                        stockColor =
                            AMSColorModel().apply {
                                colorList =
                                    listOf(
                                        AMSColorItem().apply {
                                            setHex(textColor)
                                            alpha = 1.0f
                                        },
                                    )
                            }
                        stockBackgroundColor =
                            AMSColorModel().apply {
                                colorList =
                                    listOf(
                                        AMSColorItem().apply {
                                            setHex(backgroundColor)
                                            alpha = 1.0f
                                        },
                                    )
                            }
                    }
                }

                // Only the main image is listed. images stays null when no URL resolves.
                val imagePath =
                    resolveImageUrl(refData?.get("image").asStringKeyMap()?.get("source_file").asStringOrNull())
                val images = imagePath?.takeIf { it.isNotEmpty() }?.let { listOf(it) }

                // Wishlist state needs a context, the isLoggedIn preference, and the raw id string
                // present in ApiData's wishlist data.
                val isLoggedIn = context?.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)?.getBoolean("isLoggedIn", false) == true
                val existsInWishListProduct =
                    isLoggedIn &&
                        context != null &&
                        ApiData.getInstance().getWishListData(context).contains(id)

                // stockQuantity is stock_quantity, or 0 if unreadable, only when stock is managed
                // and backorders_allowed is not true; otherwise it is 999. Add to cart shows only
                // for simple products with the setting at 1 and a shown price above 0 when parsed,
                // so "" or an unparsable price counts as 0.
                AMSHomeScreenProductObject.AMSHomeScreenProductItemData(
                    id = id,
                    images = images,
                    title = decodeHtmlEntities(title),
                    reviews = reviews,
                    showReview = showReview,
                    displayPrice = formattedPrice,
                    strikeThroughPrice = formattedStrikeThroughPrice,
                    showStrikethroughPrice = strikeThroughPrice != null,
                    discountPercentage = formattedDiscountPercentage,
                    stockString = stockString,
                    stockColorObject = stockColor,
                    stockBackgroundColor = stockBackgroundColor,
                    productAddedInCartQuantity = context?.let { ApiData.getInstance().getQuantityOfProductAddedInCart(it, productId) } ?: 0,
                    stockQuantity =
                        if (isStockManaged(refData) && refData?.get("backorders_allowed").asBooleanOrNull() != true) {
                            refData?.get("stock_quantity").asStockQuantity() ?: 0
                        } else {
                            999
                        },
                    showAddToCartOnListingPage =
                        productSettings?.show_add_to_cart_on_listing_page == 1 &&
                            type.equals("simple", true) &&
                            (displayPrice.toDoubleOrNull() ?: 0.0) > 0.0,
                    showWishListIcon = existsInWishListProduct,
                )
            }

        // An empty list drops the whole block before any limit is applied.
        if (productItems.isEmpty()) return null
        val display = itemData["display"].asStringKeyMap()
        // A positive no_of_items wins. Otherwise a positive rows count is multiplied by columns,
        // taken as at least 1. Example: no_of_items 0, rows 2 and columns 3 keep 6 products; a
        // missing rows value keeps all of them.
        val limitedRows =
            display?.get("no_of_items").asIntegerOrNull()?.takeIf { it > 0 }
                ?: run {
                    val rowsCount = display?.get("rows").asIntegerOrNull()
                    if (rowsCount != null && rowsCount > 0) rowsCount * maxOf(1, display?.get("columns").asIntegerOrNull() ?: 1)
                    else null
                }
        val visibleProductItems = limitedRows?.let { productItems.take(it) } ?: productItems
        val style = itemData["style"].asStringKeyMap()
        // The section's image_ratio and image_shape override the theme listing settings.
        // normalizeImageShape maps synonyms on both, with "rounded_corner" as the last default.
        val presentation = data?.theme?.app_settings?.product_settings
        val settingsData =
            context?.let { ApiData.getInstance().getSettingsData(it) }
        val isReviewsAllowed = AppSettings2.isReviewsEnabled(settingsData)

        // Layout text is lowercased, and underscores and spaces become hyphens, so "Grid_Carousel"
        // turns into "grid-carousel" and maps to "grid-one-line". Unmatched layouts give "grid".
        return AMSHomeScreenContentData.Products(
            AMSHomeScreenProductObject(
                layoutConfiguration = AMSHomeScreenLayoutConfiguration(
                    columns = display?.get("columns").asIntegerOrNull(),
                    rows = display?.get("rows").asIntegerOrNull(),
                ),
                imageRatio = display?.get("image_ratio").asStringOrNull()
                    ?: presentation?.image_ratio_on_listing_page
                    ?: "1:1",
                imageShape = normalizeImageShape(display?.get("image_shape").asStringOrNull())
                    ?: normalizeImageShape(presentation?.image_shape_on_listing_page)
                    ?: "rounded_corner",
                centerCrop = resolveCenterCrop(style = null, display = display, defaultValue = presentation?.show_center_crop_images_on_listing_page),
                navigationArrowColorObject = toColorModel(style?.get("navigation_arrow_color_object")),
                discountBadgeBgColourObject =
                    presentation
                        ?.discount_badge_bg_colour_object
                        ?.app_data
                        ?.let { ColorHelper.fromAppData(it) }
                        ?: AMSColorModel().apply {
                            // Without a badge color object, one opaque color is built from the
                            // plain hex string, or from a fixed default hex when that string is
                            // empty or null. The text color below follows the same rule.
                            colorList =
                                listOf(
                                    AMSColorItem().apply {
                                        setHex(presentation?.discount_badge_bg_colour?.takeIf { it.isNotEmpty() } ?: "#FF3D3D")
                                        alpha = 1.0f
                                    },
                                )
                        },
                discountBadgeTextColourObject =
                    presentation
                        ?.discount_badge_text_colour_object
                        ?.app_data
                        ?.let { ColorHelper.fromAppData(it) }
                        ?: AMSColorModel().apply {
                            colorList =
                                listOf(
                                    AMSColorItem().apply {
                                        setHex(presentation?.discount_badge_text_colour?.takeIf { it.isNotEmpty() } ?: "#FFFFFF")
                                        alpha = 1.0f
                                    },
                                )
                        },
                isReviewAllowed = isReviewsAllowed,
                showOutOfStock = presentation?.show_out_of_stock_bool == 1,
                showAddToCartButton = presentation?.show_add_to_cart_on_listing_page == 1,
                showWishListIcon = presentation?.enable_wishlist_on_listing_page == 1,
                showDiscountPercentageBool = presentation?.show_discount_percentage_bool == 1,
                layout =
                    when (itemData["layout"].asStringOrNull()?.lowercase()?.replace("_", "-")?.replace(" ", "-")?.trim()) {
                        "grid-one-line", "grid-carousel", "grid-caraousel" -> "grid-one-line"
                        "list-image-on-left", "list" -> "list-image-on-left"
                        else -> "grid"
                    },
                products = visibleProductItems,
            ),
        )
    }

    /**
     * An item_type of exactly "product_category" selects product categories; anything else selects
     * post categories. The list is read from that key, else from "categories". Only no_of_items
     * limits the count here, and an empty result drops the block.
     */
    private fun toCategoriesContent(itemData: Map<String, Any?>): AMSHomeScreenContentData.Categories? {
        val categoryType = if ((itemData["item_type"].asStringOrNull().orEmpty()) == "product_category") "product" else "post"
        val categoryKey = if (categoryType == "product") "product_category" else "post_category"
        val value = itemData["value"].asStringKeyMap() ?: return null
        val categories = value[categoryKey].asMapList() ?: value["categories"].asMapList() ?: return null

        val categoryItems =
            sortEnabledItems(categories).mapNotNull { item ->
                toCategoryItemData(item)
            }

        val display = itemData["display"].asStringKeyMap()
        val limitedRows =
            display?.get("no_of_items").asIntegerOrNull()?.takeIf { it > 0 }

        val visibleCategoryItems = limitedRows?.let { categoryItems.take(it) } ?: categoryItems
        if (visibleCategoryItems.isEmpty()) return null
        val style = itemData["style"].asStringKeyMap()

        // Categories default to showing arrows and images, a "1:1" ratio and a "rounded_corner"
        // shape. Center crop has no theme default, so it falls back to 1.
        return AMSHomeScreenContentData.Categories(
            AMSHomeScreenCategoriesObject(
                categoryType = categoryType,
                layoutConfiguration = AMSHomeScreenLayoutConfiguration(
                    columns = display?.get("columns").asIntegerOrNull(),
                    rows = display?.get("rows").asIntegerOrNull(),
                ),
                showNavigationArrowsInList = display?.get("show_navigation_arrows_in_list").asBooleanOrNull() ?: true,
                showCategoryImagesInList = display?.get("show_category_images_in_list").asBooleanOrNull() ?: true,
                imageRatio = display?.get("image_ratio").asStringOrNull() ?: "1:1",
                imageShape = normalizeCornerShape(display?.get("image_shape").asStringOrNull()) ?: "rounded_corner",
                centerCrop = resolveCenterCrop(style = null, display = display, defaultValue = null),
                navigationArrowColorObject = toColorModel(style?.get("navigation_arrow_color_object")),
                itemBackgroundColorObject = toColorModel(style?.get("item_background_color_object")),
                itemTextColorObject = toColorModel(style?.get("item_text_color_object")),
                separatorColorObject = toColorModel(style?.get("separator_color_object")),
                layout = itemData["layout"].asStringOrNull(),
                categories = visibleCategoryItems,
            ),
        )
    }

    /**
     * Only the ad name is carried over. The section's display and style maps are not read for ads.
     */
    private fun toGoogleAdData(itemData: Map<String, Any?>): AMSHomeScreenGoogleAdData? {
        val value = itemData["value"].asStringKeyMap() ?: return null
        val adName = value["ad_name"].asStringOrNull()?.takeIf { it.isNotEmpty() } ?: return null
        return AMSHomeScreenGoogleAdData(adName = adName)
    }

    /**
     * Builds a tap target from item_data (refData), using the outer item as the fallback for id
     * and status. No item_type means no navigation. For web_view targets, the URL falls back
     * through item_value, value, target_url and target, skipping blank and "0" values.
     */
    private fun toNavigationTarget(
        itemData: Map<String, Any?>,
        refData: Map<String, Any?>,
    ): AMSHomeScreenNavigationTarget? {
        val targetType = refData["item_type"].asStringOrNull()?.trim().orEmpty()
        if (targetType.isEmpty()) return null

        val selectedId = refData.nonZeroStringOrNull("individual_selected_item_id")
            ?: itemData.nonZeroStringOrNull("ref_id")

        val status =
            refData["status"].asIntegerOrNull()
                ?: itemData["status"].asIntegerOrNull()

        val webViewUrl =
            refData.nonZeroStringOrNull("web_view_url")
                ?: if (targetType.equals("web_view", true)) {
                    refData.nonZeroStringOrNull("item_value")
                        ?: refData.nonZeroStringOrNull("value")
                        ?: refData.nonZeroStringOrNull("target_url")
                        ?: refData.nonZeroStringOrNull("target")
                } else {
                    null
                }

        // target prefers item_value over value and, unlike webviewUrl and id, keeps blank or "0"
        // strings as they are.
        return AMSHomeScreenNavigationTarget(
            status = status,
            targetAlias = refData["item_name"].asStringOrNull(),
            targetType = targetType,
            targetName = refData["item_title"].asStringOrNull(),
            id = selectedId,
            itemId = selectedId,
            webviewUrl = webViewUrl,
            restBase = refData["rest_base"].asStringOrNull(),
            postType = refData["post_type"].asStringOrNull(),
            slug = refData["slug"].asStringOrNull(),
            target = refData["item_value"].asStringOrNull() ?: refData["value"].asStringOrNull(),
            openInExternalBrowser = refData["open_in_external_browser"].asBooleanOrNull(),
        )
    }

    /**
     * Converts a color object map by passing it through JSON into ButtonColorObject, then builds
     * the model from its app_data with the header color helper. It returns null for non-maps, for
     * parse failures and when app_data is absent.
     */
    private fun toColorModel(value: Any?): AMSColorModel? {
        val colorObject = value.asStringKeyMap()?.let {
            try {
                gson.fromJson(gson.toJson(it), ButtonColorObject::class.java)
            } catch (_: Exception) {
                null
            }
        } ?: return null
        return colorObject.app_data?.let { ColorHelper.fromAppDataHeader(it) }
    }

    /**
     * First color of the converted model, or null when any step is missing.
     */
    private fun Any?.firstColorItem(): AMSColorItem? = toColorModel(this)?.colorList?.firstOrNull()

    /**
     * Used for ids and URLs. Values are trimmed, and "" and "0" count as absent; numbers become
     * strings first, so an integer 0 is absent too.
     */
    private fun Map<String, Any?>?.nonZeroStringOrNull(key: String): String? =
        this?.get(key).asStringOrNull()
            ?.trim()
            ?.takeIf { value -> value.isNotEmpty() && value != "0" }

    /**
     * Known shape synonyms, compared trimmed and lowercased, map to circle, rounded_corner or
     * sharp_corner. Unknown values come back untouched, untrimmed and in their original case, and
     * null stays null.
     */
    private fun normalizeCornerShape(value: String?): String? =
        when (value?.trim()?.lowercase()) {
            "circular", "circle" -> "circle"
            "soft", "soft_corner", "round_corner" -> "rounded_corner"
            "rounded", "rounded_corner" -> "rounded_corner"
            "sharp", "sharp_corner", "square" -> "sharp_corner"
            else -> value
        }

    /**
     * The product variant matches without trimming and has its own synonyms, such as "solid" for
     * sharp_corner and "circular_corner" for circle. Values like "soft" or "square" pass through
     * unchanged here.
     */
    private fun normalizeImageShape(value: String?): String? =
        when (value?.lowercase()) {
            "circle", "circular_corner" -> "circle"
            "round_corner", "soft_corner", "rounded" -> "rounded_corner"
            "sharp_corner", "solid" -> "sharp_corner"
            else -> value
        }

    /**
     * Strings pass through and numbers use toString, so 12 gives "12" and 12.0 gives "12.0".
     * Booleans, maps and lists give null.
     */
    private fun Any?.asStringOrNull(): String? =
        when (this) {
            is String -> this
            is Number -> this.toString()
            else -> null
        }

    /**
     * Key types are not checked: each key becomes its toString. If two keys produce the same text,
     * the later entry wins.
     */
    private fun Any?.asStringKeyMap(): Map<String, Any?>? {
        if (this !is Map<*, *>) return null
        return entries.associate { (key, value) -> key.toString() to value }
    }

    /**
     * Booleans are returned as they are, and any nonzero number is true. Known words match in any
     * case after trimming, and other numeric strings count as true when nonzero. Example: " Yes "
     * and "2" give true, and "maybe" gives null.
     */
    private fun Any?.asBooleanOrNull(): Boolean? =
        when (this) {
            null -> null
            is Boolean -> this
            is Number -> this.toInt() != 0
            is String ->
                when (val normalized = trim().lowercase()) {
                    "1", "y", "on", "yes", "true" -> true
                    "0", "n", "no", "off", "false" -> false
                    else -> normalized.toIntOrNull()?.let { it != 0 }
                }
            else -> null
        }

    // Anything that is neither a flag string nor a number counts as true
    private fun Any?.asBoolean(): Boolean =
        when (this) {
            is Boolean -> this
            is String -> equals("true", true) || this == "1"
            is Number -> this.toInt() == 1
            else -> true
        }

    /**
     * Non-Int numbers truncate, so 2.9 gives 2. Strings accept the flag words and plain integers
     * only, so "2.5" gives null.
     */
    private fun Any?.asIntegerOrNull(): Int? =
        when (this) {
            null -> null
            is Boolean -> if (this) 1 else 0
            is Int -> this
            is Number -> this.toInt()
            is String ->
                when (val normalized = trim().lowercase()) {
                    "y", "on", "yes", "true" -> 1
                    "n", "no", "off", "false" -> 0
                    else -> normalized.toIntOrNull()
                }
            else -> null
        }

    /**
     * Stricter than asIntegerOrNull, with no flag words. "5.0" gives null while the Double 5.0
     * gives 5, and other Number types such as Short give null.
     */
    private fun Any?.asStockQuantity(): Int? =
        when (this) {
            is Int -> this
            is Double -> this.toInt()
            is Float -> this.toInt()
            is Long -> this.toInt()
            is String -> this.toIntOrNull()
            else -> null
        }

    /**
     * Doubles pass through, other numbers widen, and strings parse, so "abc" gives null.
     */
    private fun Any?.asDouble(): Double? =
        when (this) {
            is Double -> this
            is Number -> this.toDouble()
            is String -> this.toDoubleOrNull()
            else -> null
        }

    /**
     * A non-list gives null. Non-map entries are dropped, so the result can be empty.
     */
    private fun Any?.asMapList(): List<Map<String, Any?>>? {
        val list = this as? List<*> ?: return null
        return list.mapNotNull { it.asStringKeyMap() }
    }

    /**
     * Keeps map entries whose status, read from the item or else from item_data, equals 1; a
     * missing status counts as 1. The rest are sorted by extractPosition, and because the sort is
     * stable, ties keep their input order. Example: statuses 1, "0" and missing keep the first and
     * third items.
     */
    private fun sortEnabledItems(items: List<Any?>): List<Map<String, Any?>> {
        return items
            .mapNotNull { it as? Map<*, *> }
            .mapNotNull { item ->
                @Suppress("UNCHECKED_CAST")
                item as Map<String, Any?>
            }
            .filter { item ->
                val status = item["status"].asIntegerOrNull() ?: item["item_data"].asStringKeyMap()?.get("status").asIntegerOrNull() ?: 1
                status == 1
            }
            .sortedWith(
                compareBy<Map<String, Any?>> { item ->
                    item.extractPosition()
                },
            )
    }

    /**
     * Position is read from the item, then item_data.position, then item_data.item_position. A
     * top-level value wins even when item_data holds another, and an item with none gets
     * Int.MAX_VALUE, which sorts it after every positioned item.
     */
    @JvmStatic
    fun Map<String, Any?>.extractPosition(): Int {
        this["position"].asIntegerOrNull()?.let { return it }
        val itemDataMap = this["item_data"].asStringKeyMap() ?: return Int.MAX_VALUE
        return itemDataMap["position"].asIntegerOrNull()
            ?: itemDataMap["item_position"].asIntegerOrNull()
            ?: Int.MAX_VALUE
    }

    /**
     * Candidates alternate between ref_data and the parent item: link, parent link, url,
     * permalink, then parent url. Values are trimmed, and the first non-empty one wins.
     */
    private fun Map<String, Any?>?.firstLinkUrl(parent: Map<String, Any?>): String? =
        listOf(
            this?.get("link").asStringOrNull(),
            parent["link"].asStringOrNull(),
            this?.get("url").asStringOrNull(),
            this?.get("permalink").asStringOrNull(),
            parent["url"].asStringOrNull(),
        ).filterNotNull()
            .map { it.trim() }
            .firstOrNull { it.isNotEmpty() }

    private fun Map<String, Any?>?.extractLinkUrl(): String? {
        val candidate =
            listOf(
                this?.get("link").asStringOrNull(),
                this?.get("web_view_url").asStringOrNull(),
                this?.get("url").asStringOrNull(),
                this?.get("target_url").asStringOrNull(),
                this?.get("target").asStringOrNull(),
            ).firstOrNull { !it.isNullOrBlank() }?.trim() ?: return null
        return ensureHttpsUrl(candidate)
    }

    /**
     * Tries, in order: value.web_view as a string, value.web_view as a map, value itself, the
     * first map in a value.web_view list, and finally the first map when value is itself a list.
     * The first hit wins.
     */
    private fun resolveWebViewUrl(itemData: Map<String, Any?>): String? {
        val value = itemData["value"].asStringKeyMap()
        if (value != null) {
            val directValue = value["web_view"].asStringOrNull()
            if (!directValue.isNullOrBlank()) {
                return ensureHttpsUrl(directValue)
            }

            value["web_view"].asStringKeyMap()?.extractLinkUrl()?.let { return it }
            value.extractLinkUrl()?.let { return it }

            value["web_view"]
                .asMapList()
                ?.firstOrNull()
                ?.extractLinkUrl()
                ?.let { return it }
        }

        return itemData["value"]
            .asMapList()
            ?.firstOrNull()
            ?.extractLinkUrl()
    }

    private fun ensureHttpsUrl(value: String): String {
        val trimmed = value.trim()
        if (trimmed.isEmpty()) return trimmed
        val lower = trimmed.lowercase()
        return if (lower.startsWith("http://") || lower.startsWith("https://")) {
            trimmed
        } else {
            "https://$trimmed"
        }
    }

    /**
     * Accepts either a non-empty plain string or number, or a map whose source_file is non-empty.
     */
    private fun extractSourceFile(value: Any?): String? {
        value.asStringOrNull()?.takeIf { it.isNotEmpty() }?.let { return it }
        return value.asStringKeyMap()?.get("source_file").asStringOrNull()?.takeIf { it.isNotEmpty() }
    }

    /**
     * Returns the trimmed value of the first key that trims to non-empty; later keys are not read
     * once one matches.
     */
    private fun firstNonBlankValue(map: Map<String, Any?>, vararg keys: String): String? =
        keys
            .firstNotNullOfOrNull { key -> map[key].asStringOrNull()?.trim()?.takeIf { it.isNotEmpty() } }

    /**
     * Absolute http or https paths, in any case, are returned as given. Other paths are built by
     * ApiData, which may return null.
     */
    private fun resolveMediaUrl(path: String?): String? {
        if (path.isNullOrEmpty()) return null
        if (path.startsWith("http://", true) || path.startsWith("https://", true)) return path
        return ApiData.getInstance().getHomeScreenMediaUrl(path)
    }

    // Explicit center_crop wins, then center_crop_images, then the fallback (1 when none is given)
    private fun resolveCenterCrop(
        style: Map<String, Any?>? = null,
        display: Map<String, Any?>? = null,
        defaultValue: Int? = null,
    ): Int {
        // An explicit center_crop is returned as its integer, so 2 stays 2, while the flag form
        // only ever yields 0 or 1. At each step style is checked before display.
        style?.get("center_crop").asIntegerOrNull()?.let { return it }
        display?.get("center_crop").asIntegerOrNull()?.let { return it }
        return when (
            val centerCropImages =
                style?.get("center_crop_images").asBooleanOrNull()
                    ?: display?.get("center_crop_images").asBooleanOrNull()
        ) {
            null -> defaultValue ?: 1
            else -> if (centerCropImages) 1 else 0
        }
    }

    /**
     * Like resolveMediaUrl, but falls back to the default-data icon URL builder when the media
     * builder returns null.
     */
    private fun resolveImageUrl(path: String?): String? {
        if (path.isNullOrEmpty()) return null
        if (path.startsWith("https://", true) || path.startsWith("http://", true)) return path
        return resolveMediaUrl(path) ?: buildAwsUrl(path)
    }

    /**
     * Returns null when ApiData has no default data yet or when the builder throws.
     */
    private fun buildAwsUrl(path: String): String? {
        val defaultData = ApiData.getInstance().defaultData ?: return null
        return try {
            defaultData.getIconURLForHomeScreen(path)
        } catch (_: Exception) {
            null
        }
    }

    /**
     * "&amp;" is replaced first, so "&amp;lt;" ends as "<". Other entities are left as they are.
     */
    private fun decodeHtmlEntities(text: String): String =
        text
            .replace("&amp;", "&")
            .replace("&lt;", "<")
            .replace("&gt;", ">")
            .replace("&#39;", "'")
            .replace("&quot;", "\"")

    /**
     * Without a manage_stock key, any non-empty stock_status counts as managed. With the key, only
     * true, nonzero-truncated 1, "true" in any case or "1" count, so "yes" is false.
     */
    private fun isStockManaged(refData: Map<String, Any?>?): Boolean {
        if (refData == null) return false
        if (!refData.containsKey("manage_stock")) {
            return !refData["stock_status"].asStringOrNull().isNullOrEmpty()
        }
        return when (val manageStock = refData["manage_stock"]) {
            is Boolean -> manageStock
            is Number -> manageStock.toInt() == 1
            is String -> manageStock.equals("true", true) || manageStock == "1"
            else -> false
        }
    }

    /**
     * An explicit on_sale flag on ref_data, then on the item, decides. Otherwise the product is on
     * sale only when both prices parse and the sale price is below the regular one, so 50 and 40
     * give true and 40 and 40 give false.
     */
    private fun isOnSale(refData: Map<String, Any?>?, item: Map<String, Any?>): Boolean {
        refData?.get("on_sale").asBooleanOrNull()?.let { return it }
        item["on_sale"].asBooleanOrNull()?.let { return it }
        val regularPrice = firstPriceValue(refData, item, "regular_price", "get_regular_price")?.toDoubleOrNull()
        val salePrice = firstPriceValue(refData, item, "sale_price", "get_sale_price")?.toDoubleOrNull()
        return regularPrice != null && salePrice != null && salePrice < regularPrice
    }

    // Looks in ref_data, then the item itself, then the nested pricing map
    private fun firstPriceValue(refData: Map<String, Any?>?, item: Map<String, Any?>, vararg keys: String): String? {
        // The pricing map is taken from ref_data, or from the item when ref_data has none. Within
        // each source the keys are tried in order, so "sale_price" beats "get_sale_price". Numbers
        // use toString, and blank strings are skipped.
        val pricing = refData?.get("pricing").asStringKeyMap() ?: item["pricing"].asStringKeyMap()
        for (source in listOf(refData, item, pricing)) {
            if (source == null) continue
            for (key in keys) {
                val price =
                    when (val raw = source[key]) {
                        is Number -> raw.toString()
                        is String -> raw.trim().takeIf { it.isNotEmpty() }
                        else -> null
                    }
                if (price != null) return price
            }
        }
        return null
    }

    /**
     * Returns null when either price fails to parse, when regular is not above sale, or when
     * regular is not positive. Example: 80 and 60 give 25.0.
     */
    private fun discountPercentage(regularPrice: String?, salePrice: String?): Double? {
        val regular = regularPrice?.toDoubleOrNull() ?: return null
        val sale = salePrice?.toDoubleOrNull() ?: return null
        if (regular <= sale || regular <= 0.0) return null
        return (regular - sale) / regular * 100
    }

    /**
     * ams_price_to_display is dropped when price, sale and regular are all empty. On sale, the
     * order is price to display, sale, regular, then price. Otherwise the price to display is used
     * only when price is non-empty, then price itself. The exact text "0.0" becomes "0.00" except
     * when the regular price, or on sale the plain price, is returned.
     */
    private fun displayPrice(refData: Map<String, Any?>?, item: Map<String, Any?>, onSale: Boolean): String {
        val salePrice = firstPriceValue(refData, item, "sale_price", "get_sale_price").orEmpty()
        val regularPrice = firstPriceValue(refData, item, "regular_price", "get_regular_price").orEmpty()
        val price = firstPriceValue(refData, item, "price", "get_price").orEmpty()
        var priceToDisplay = firstPriceValue(refData, item, "ams_price_to_display", "get_ams_price_to_display").orEmpty()
        if (price.isEmpty() && salePrice.isEmpty() && regularPrice.isEmpty()) {
            priceToDisplay = ""
        }
        if (onSale) {
            if (priceToDisplay.isNotEmpty()) return if (priceToDisplay == "0.0") "0.00" else priceToDisplay
            if (salePrice.isNotEmpty()) return if (salePrice == "0.0") "0.00" else salePrice
            if (regularPrice.isNotEmpty()) return regularPrice
            if (price.isEmpty()) return ""
            return price
        }
        if (price.isEmpty()) {
            priceToDisplay = ""
        }
        if (priceToDisplay.isNotEmpty()) return if (priceToDisplay == "0.0") "0.00" else priceToDisplay
        if (price.isEmpty()) return ""
        if (price == "0.0") return "0.00"
        return price
    }

    /**
     * Returns null unless the product is on sale and has a regular price. The regular price is
     * returned as found unless the scaling below applies.
     */
    private fun strikethroughPrice(refData: Map<String, Any?>?, item: Map<String, Any?>, onSale: Boolean): String? {
        if (!onSale) return null
        val salePrice = firstPriceValue(refData, item, "sale_price", "get_sale_price").orEmpty()
        val regularPrice = firstPriceValue(refData, item, "regular_price", "get_regular_price").orEmpty()
        val rawPriceToDisplay = firstPriceValue(refData, item, "ams_price_to_display", "get_ams_price_to_display").orEmpty()
        val price = firstPriceValue(refData, item, "price", "get_price").orEmpty()
        val priceToDisplay =
            if (price.isNotEmpty() || salePrice.isNotEmpty() || regularPrice.isNotEmpty()) rawPriceToDisplay else ""
        if (regularPrice.isEmpty()) return null
        var strikeThrough = regularPrice
        val sale = salePrice.toDoubleOrNull()
        val display = priceToDisplay.toDoubleOrNull()
        val regular = regularPrice.toDoubleOrNull()
        // Scale the displayed price by the regular/sale ratio
        if (priceToDisplay.isNotEmpty() && sale != null && sale != 0.0 && display != null && regular != null) {
            // Example: display 36, regular 50 and sale 40 give 36 × 1.25, returned as the Double
            // text "45.0".
            strikeThrough = (display * (regular / sale)).toString()
        }
        return if (strikeThrough == "0.0") "0.00" else strikeThrough
    }

    /**
     * Returns (null, false) without a context, or when the item cannot be built into a product.
     * Otherwise it reads the stock format setting by id and lets AppSettings2 produce the pair
     * that callers read as label and in-stock flag.
     */
    private fun stockStatusPair(item: Map<String, Any?>, settingsData: SettingsData?, context: Context?): Pair<*, *> {
        if (context == null) return Pair(null, false)
        val productValue = buildProductValue(item) ?: return Pair(null, false)
        val stockFormat =
            settingsData
                ?.firstOrNull { it.id == "woocommerce_stock_format" }
                ?.value
                ?.toString()
                .orEmpty()
        return AppSettings2.stockStatus(context, productValue, stockFormat)
    }

    /**
     * Numbers convert to Long, with fractions truncated, and numeric strings parse; other entries
     * are dropped. A missing or non-list value gives an empty list.
     */
    private fun variationIds(refData: Map<String, Any?>?): List<Long> {
        val variations = refData?.get("variations") as? List<*> ?: return emptyList()
        return variations.mapNotNull {
            when (it) {
                is Number -> it.toLong()
                is String -> it.toLongOrNull()
                else -> null
            }
        }
    }

    /**
     * Assembles a map with the keys the product model expects and parses it through Gson. It needs
     * an id that parses as Long and a non-empty title, else it returns null; the list fields are
     * filled with empty lists.
     */
    private fun buildProductValue(itemData: Map<String, Any?>): Value? {
        val refData = itemData["ref_data"].asStringKeyMap()
        val id = itemData["ref_id"].asStringOrNull() ?: itemData["item_id"].asStringOrNull() ?: return null
        val productId = id.toLongOrNull() ?: return null
        val title = refData?.get("title").asStringOrNull()?.takeIf { it.isNotEmpty() } ?: return null
        val permalink = refData.firstLinkUrl(itemData).orEmpty()

        val productMap =
            linkedMapOf<String, Any?>(
                "id" to productId,
                "name" to decodeHtmlEntities(title),
                "type" to (refData?.get("type").asStringOrNull() ?: "simple"),
                "status" to (refData?.get("status").asStringOrNull() ?: "publish"),
                "on_sale" to isOnSale(refData, itemData),
                "purchasable" to refData?.get("purchasable").asBoolean(),
                "virtual" to (refData?.get("virtual").asBooleanOrNull() ?: false),
                "downloadable" to (refData?.get("downloadable").asBooleanOrNull() ?: false),
                "sold_individually" to (refData?.get("sold_individually").asBooleanOrNull() ?: false),
                "manage_stock" to isStockManaged(refData),
                "stock_status" to (refData?.get("stock_status").asStringOrNull() ?: ""),
                "backorders" to (refData?.get("backorders").asStringOrNull() ?: ""),
                "backorders_allowed" to (refData?.get("backorders_allowed").asBooleanOrNull() ?: false),
                "average_rating" to (refData?.get("average_rating").asStringOrNull() ?: ""),
                "rating_count" to (refData?.get("rating_count").asIntegerOrNull() ?: 0),
                "ams_product_discount_percentage" to (refData?.get("ams_product_discount_percentage").asDouble() ?: 0.0),
                "sku" to (refData?.get("sku").asStringOrNull() ?: ""),
                "permalink" to permalink,
                "link" to permalink,
                "variations" to variationIds(refData),
                "attributes" to emptyList<Any?>(),
                "default_attributes" to emptyList<Any?>(),
                "categories" to emptyList<Any?>(),
                "meta_data" to emptyList<Any?>(),
                "related_ids" to emptyList<Any?>(),
                "upsell_ids" to emptyList<Any?>(),
                "cross_sell_ids" to emptyList<Any?>(),
                "grouped_products" to emptyList<Any?>(),
                "downloads" to emptyList<Any?>(),
                "tags" to emptyList<Any?>(),
                "blog_categories" to emptyList<Any?>(),
                "ams_product_points_reward" to emptyList<Any?>(),
            )

        // These fields are added only when present, so otherwise the model keeps its own defaults.
        // ams_price_to_display is added only when it parses as a number.
        refData?.get("stock_quantity").asStockQuantity()?.let { productMap["stock_quantity"] = it }
        refData?.get("low_stock_amount")?.let { productMap["low_stock_amount"] = it }
        firstPriceValue(refData, itemData, "price", "get_price")?.let { productMap["price"] = it }
        firstPriceValue(refData, itemData, "regular_price", "get_regular_price")?.let { productMap["regular_price"] = it }
        firstPriceValue(refData, itemData, "sale_price", "get_sale_price")?.let { productMap["sale_price"] = it }
        firstPriceValue(refData, itemData, "ams_price_to_display", "get_ams_price_to_display")?.takeIf { it.toDoubleOrNull() != null }?.let {
            productMap["ams_price_to_display"] = it
        }

        // One resolved image URL fills image_src and a single images entry used for all three
        // sizes.
        resolveImageUrl(refData?.get("image").asStringKeyMap()?.get("source_file").asStringOrNull())
            ?.takeIf { it.isNotEmpty() }
            ?.let { imageUrl ->
                productMap["image_src"] = imageUrl
                productMap["images"] =
                    listOf(
                        mapOf(
                            "src" to imageUrl,
                            "medium" to imageUrl,
                            "thumbnail" to imageUrl,
                        ),
                    )
            }

        // Any Gson failure turns into a null product.
        return try {
            gson.fromJson(gson.toJson(productMap), Value::class.java)
        } catch (_: Exception) {
            null
        }
    }
}
