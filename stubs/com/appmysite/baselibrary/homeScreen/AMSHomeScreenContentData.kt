// Stand-in for the maker's base UI library (com.appmysite.baselibrary, not published), written from the app's calls.
package com.appmysite.baselibrary.homeScreen

/** One home-screen section, wrapping the data for its kind. */
sealed class AMSHomeScreenContentData {
    data class Heading(val value: AMSHomeScreenHeadingData) : AMSHomeScreenContentData()
    data class Paragraph(val value: AMSHomeScreenParagraphData) : AMSHomeScreenContentData()
    data class Spacer(val value: AMSHomeScreenSpacerData) : AMSHomeScreenContentData()
    data class Separator(val value: AMSHomeScreenSeparatorData) : AMSHomeScreenContentData()
    data class Image(val value: AMSHomeScreenImageData) : AMSHomeScreenContentData()
    data class Video(val value: AMSHomeScreenVideoData) : AMSHomeScreenContentData()
    data class YoutubeVideo(val value: AMSHomeScreenVideoData) : AMSHomeScreenContentData()
    data class VimeoVideo(val value: AMSHomeScreenVideoData) : AMSHomeScreenContentData()
    data class FacebookVideo(val value: AMSHomeScreenVideoData) : AMSHomeScreenContentData()
    data class Gallery(val value: AMSHomeScreenGalleryData) : AMSHomeScreenContentData()
    data class MediaCarousel(val value: AMSHomeScreenMediaCarouselData) : AMSHomeScreenContentData()
    data class WebView(val value: AMSHomeScreenWebViewData) : AMSHomeScreenContentData()
    data class Links(val value: AMSHomeScreenLinksObject) : AMSHomeScreenContentData()
    data class Products(val value: AMSHomeScreenProductObject) : AMSHomeScreenContentData()
    data class Categories(val value: AMSHomeScreenCategoriesObject) : AMSHomeScreenContentData()
    data class Posts(val value: AMSHomeScreenPostObject) : AMSHomeScreenContentData()
    data class Pages(val value: AMSHomeScreenPagesObject) : AMSHomeScreenContentData()
    data class Tags(val value: AMSHomeScreenTagObject) : AMSHomeScreenContentData()
    data class Code(val value: AMSHomeScreenCodeData) : AMSHomeScreenContentData()
    data class Button(val value: AMSHomeScreenButtonData) : AMSHomeScreenContentData()
    data class BannerAd(val value: AMSHomeScreenGoogleAdData) : AMSHomeScreenContentData()
    data class CustomAd(val value: AMSHomeScreenGoogleAdData) : AMSHomeScreenContentData()
}
