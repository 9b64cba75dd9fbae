// Stand-in for the maker's base UI library (com.appmysite.baselibrary, not published), written from the app's calls.
package com.appmysite.baselibrary.homeScreen

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.appmysite.baselibrary.utils.AMSFontUtils
import com.appmysite.baselibrary.utils.dp

/**
 * The home screen: the header, then each section under its title, then a loading, error or
 * "load more" line; a pull refreshes it. Texts are shown as given; images, videos, web pages and
 * ads are grey placeholders labelled with their address or name, nothing is downloaded. Taps go to
 * the listener of the value last given.
 */
class AMSHomeScreenComposeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SwipeRefreshLayout(context, attrs) {

    private val rows = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }

    init {
        addView(ScrollView(context).apply { addView(rows) })
    }

    fun createHomeScreenView(value: AMSHomeScreenComposeValue) {
        rows.removeAllViews()
        val listener = value.listener
        isRefreshing = value.isRefreshing
        setOnRefreshListener { listener.onHomeScreenRefresh() }
        if (value.shouldShowMenuIcon) addText("☰").onTap { listener.onHomeHeaderMenuClick() }
        if (value.shouldShowBackIcon) addText("←").onTap { listener.onHomeHeaderBackClick() }
        value.headerData?.let { header ->
            val logo = header.logoText?.let { addText(it, AMSFontUtils.currentHeadingTypeface, bold = true) }
            logo?.let { text -> value.headerTextColor?.toColorInt()?.let(text::setTextColor) }
            if (logo == null) header.logoImage?.let(::addPlaceholder)
            header.headerIcons.orEmpty().forEach { icon ->
                addText(icon.icon?.url ?: icon.identifier).onTap { listener.onHomeHeaderItemClick(icon.position) }
            }
        }
        val sections = value.homeScreenData?.sections.orEmpty()
        for (section in sections) {
            section.headerText?.takeIf { it.isNotEmpty() }?.let { title ->
                addText("$title  ›", bold = true).onTap { listener.onHomeScreenSectionArrowClick(section.identifier) }
            }
            section.data?.let { addSection(section.identifier, it, listener) }
        }
        when {
            value.showError -> addText("Something went wrong. Tap to try again.").onTap { listener.onHomeScreenRefresh() }
            value.isLoading -> addText("Loading…")
            value.hasMoreSections -> addText("Load more").onTap {
                listener.onHomeScreenLoadMore(sections.lastOrNull()?.identifier, sections.size, null)
            }
        }
    }

    private fun addSection(sectionId: String?, content: AMSHomeScreenContentData, listener: AMSHomeScreenListener) {
        when (content) {
            is AMSHomeScreenContentData.Heading -> addText(content.value.text, AMSFontUtils.currentHeadingTypeface, bold = true)
            is AMSHomeScreenContentData.Paragraph -> addText(content.value.text, AMSFontUtils.currentParagraphTypeface)
            is AMSHomeScreenContentData.Code -> addText(content.value.text, Typeface.MONOSPACE)
            is AMSHomeScreenContentData.Spacer -> addBlock(content.value.height, null)
            is AMSHomeScreenContentData.Separator ->
                addBlock(content.value.height, content.value.color?.firstColorInt() ?: Color.LTGRAY)
            is AMSHomeScreenContentData.Image -> addPlaceholder(content.value.src).onTap {
                listener.onHomeScreenImageClick(sectionId, content.value.src)
            }
            is AMSHomeScreenContentData.Gallery -> content.value.images.forEachIndexed { index, url ->
                addPlaceholder(url).onTap { listener.onHomeScreenGalleryImageClick(sectionId, content.value.images, index) }
            }
            is AMSHomeScreenContentData.MediaCarousel -> content.value.items.forEach { item ->
                addPlaceholder(item.imageUrl).onTap { listener.onHomeScreenMediaCarouselImageClick(sectionId, item.identifier) }
            }
            is AMSHomeScreenContentData.Video -> addPlaceholder(content.value.videoUrl)
            is AMSHomeScreenContentData.YoutubeVideo -> addPlaceholder(content.value.videoUrl)
            is AMSHomeScreenContentData.VimeoVideo -> addPlaceholder(content.value.videoUrl)
            is AMSHomeScreenContentData.FacebookVideo -> addPlaceholder(content.value.videoUrl)
            is AMSHomeScreenContentData.WebView -> addPlaceholder(content.value.url)
            is AMSHomeScreenContentData.Button -> addButton(content.value.text) {
                listener.onHomeScreenButtonClick(sectionId, content.value.sectionId)
            }
            is AMSHomeScreenContentData.Links -> content.value.links.forEach { link ->
                addText(link.title.orEmpty()).onTap { listener.onHomeScreenLinkItemClick(sectionId, link.identifier) }
            }
            is AMSHomeScreenContentData.Pages -> content.value.pages.forEach { page ->
                addText(page.pageTitle).onTap { listener.onHomeScreenPageClick(sectionId, page.identifier, page.pageTitle) }
            }
            is AMSHomeScreenContentData.Tags -> content.value.tags.forEach { tag ->
                addText(tag.title).onTap { listener.onHomeScreenTagClick(sectionId, tag.identifier, tag.title) }
            }
            is AMSHomeScreenContentData.Categories -> content.value.categories.forEach { category ->
                addText(category.title).onTap {
                    if (content.value.categoryType == "product") {
                        listener.onHomeScreenProductCategoryClick(sectionId, category.identifier, category.title)
                    } else {
                        listener.onHomeScreenPostCategoryClick(sectionId, category.identifier, category.title)
                    }
                }
            }
            is AMSHomeScreenContentData.Posts -> content.value.posts.forEach { post ->
                addText(post.title).onTap { listener.onHomeScreenPostClick(sectionId, post.identifier) }
                if (content.value.isBookmarkingEnabled == 1) {
                    addButton(if (post.isBookMarked) "Remove bookmark" else "Bookmark") {
                        listener.onHomeScreenPostBookmarkClick(sectionId, post.identifier, !post.isBookMarked)
                    }
                }
            }
            is AMSHomeScreenContentData.Products -> content.value.products.forEach { product ->
                addText("${product.title}  ${product.displayPrice}").onTap { listener.onHomeScreenProductClick(sectionId, product.id) }
                if (product.showAddToCartOnListingPage) {
                    val quantity = product.productAddedInCartQuantity
                    addButton("+  ($quantity in cart)") { listener.onHomeScreenProductQuantityChange(sectionId, product.id, quantity + 1) }
                    if (quantity > 0) addButton("−") { listener.onHomeScreenProductQuantityChange(sectionId, product.id, quantity - 1) }
                }
                if (content.value.showWishListIcon) {
                    addButton(if (product.showWishListIcon) "♥" else "♡") {
                        listener.onHomeScreenProductWishlistClick(sectionId, product.id, product.showWishListIcon)
                    }
                }
            }
            is AMSHomeScreenContentData.BannerAd -> addAd(sectionId, "banner", content.value.adName, listener)
            is AMSHomeScreenContentData.CustomAd -> addAd(sectionId, "custom", content.value.adName, listener)
        }
    }

    /** Offers the app an empty slot for the ad; the slot shows the ad's name when the app leaves it. */
    private fun addAd(sectionId: String?, adType: String, adName: String, listener: AMSHomeScreenListener) {
        val slot = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        rows.addView(slot)
        if (!listener.onHomeScreenLoadAdView(sectionId, sectionId, adType, slot)) {
            rows.removeView(slot)
            addPlaceholder(adName)
        }
    }

    private fun addText(text: String, font: Typeface? = null, bold: Boolean = false) = TextView(context).apply {
        this.text = text
        setTypeface(font ?: typeface, if (bold) Typeface.BOLD else Typeface.NORMAL)
        setPadding(dp(16), dp(8), dp(16), dp(8))
        rows.addView(this)
    }

    private fun addButton(text: String, onClick: () -> Unit) {
        rows.addView(Button(context).apply {
            this.text = text
            setOnClickListener { onClick() }
        })
    }

    private fun addBlock(heightDp: Double, color: Int?) {
        val block = View(context).apply { color?.let(::setBackgroundColor) }
        rows.addView(block, LinearLayout.LayoutParams(MATCH_PARENT, dp(heightDp.toInt())))
    }

    private fun addPlaceholder(label: String) = addText(label).apply {
        setBackgroundColor(Color.LTGRAY)
        minHeight = dp(120)
    }

    private fun View.onTap(action: () -> Unit) = setOnClickListener { action() }
}
