/*
 * Loads posts in numbered pages for Paging 3 and maps each one to an AMSPostListValue. Each item
 * gets HTML-stripped title, content and excerpt, a formatted date, an image URL, a featured flag,
 * author, tags, categories, bookmark state and listing-image settings. Like the page source, each
 * load writes "per_page" and "page" into the caller's queryMap in place. Display choices come
 * partly from constructor flags and partly from the ApiData singleton and ColorHelper defaults,
 * which are read during every load. Both bookmark lists go to the repository and are also checked
 * per item, and a network failure on the first page notifies the listener through onTimeOut.
 */
package app.paging

import android.text.Html
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.jaldetia.android.network.ApiData
import app.jaldetia.android.network.NetworkException
import app.jaldetia.android.network.Resource
import app.jaldetia.android.interfaces.PostPagingListener
import app.network.requests.BookmarkRepository as PostRepository
import app.utils.AppSettings2
import app.utils.ColorHelper
import com.appmysite.baselibrary.custompost.AMSPostListValue
import com.appmysite.baselibrary.posts.AMSFilterModel

class PostListPagingSource(
    private val repository: PostRepository,
    private val apiUrl: String,
    private val queryMap: HashMap<String, Any>,
    private val listener: PostPagingListener,
    private val showExcerpt: Boolean,
    private val showAuthor: Boolean,
    private val showBookmark: Boolean,
    private val bookmarkList: ArrayList<String>,
    private val bookmarkOfflineList: ArrayList<String>,
    private val token: String
) : PagingSource<Int, AMSPostListValue>() {

    /**
     * A refresh always restarts from page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, AMSPostListValue>): Int? = 1

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, AMSPostListValue> {
        try {
            val page = params.key ?: 1
            val perPage = 20
            // This setting is read once per load, and only the value 1 turns on dates, for every
            // item in the page.
            val dateFlag = ApiData.getInstance().showPublishDateListing
            queryMap["per_page"] = perPage
            queryMap["page"] = page
            return when (
                val result =
                    repository.fetchPosts(apiUrl, token, queryMap, bookmarkList, bookmarkOfflineList)
            ) {
                is Resource.Success -> {
                    val posts = result.value
                    val amsPostList = ArrayList<AMSPostListValue>()
                    val sendList = ArrayList<AMSPostListValue>()
                    // An empty result yields an empty page whose nextKey is null.
                    if (posts.isNotEmpty()) {
                        for (post in posts) {
                            val item = AMSPostListValue()
                            // fromHtml(...).toString() strips markup, and a null rendered title
                            // becomes an empty string.
                            item.setItemTitle(
                                Html.fromHtml(
                                    post.title?.rendered ?: "",
                                    Html.FROM_HTML_MODE_COMPACT
                                ).toString()
                            )
                            // Content is set only when the content object exists, and an empty
                            // rendered body becomes "" without going through fromHtml.
                            if (post.content != null) {
                                item.setContent(
                                    (if (post.content!!
                                            .rendered.isNotEmpty()
                                    ) Html.fromHtml(
                                        post.content!!.rendered ?: "",
                                        Html.FROM_HTML_MODE_COMPACT
                                    ).toString() else "")
                                )
                            }
                            item.setItemId(post.id.toString())
                            // A non-empty excerpt sets the description and keeps the content. An
                            // empty excerpt, or hidden excerpts, clears both, which overwrites the
                            // content set above. With excerpts shown but no excerpt object, the
                            // description stays unset and the content is kept.
                            if (showExcerpt) {
                                if (post.excerpt != null) {
                                    if (post.excerpt!!.rendered.isNullOrEmpty()) {
                                        item.setItemDesc("")
                                        item.setContent("")
                                    } else {
                                        item.setItemDesc(
                                            (Html.fromHtml(
                                                post.excerpt!!.rendered ?: "",
                                                Html.FROM_HTML_MODE_COMPACT
                                            ).toString())
                                        )
                                    }
                                }
                            } else {
                                item.setItemDesc("")
                                item.setContent("")
                            }
                            val dateString: String = post.date
                            var dateStringFinal: String? = ""
                            // The date format comes from ColorHelper's default data and falls back
                            // to "F j, Y". It is converted by toDatePattern before post.date is
                            // formatted with it.
                            run {
                                val defaultData = ColorHelper.getDefaultData()
                                var dateFormat = "F j, Y"
                                if (defaultData != null) {
                                    dateFormat = defaultData.date_format ?: "F j, Y"
                                }
                                dateStringFinal = AppSettings2.getFormattedStringDate(
                                    dateString,
                                    AppSettings2.toDatePattern(dateFormat)
                                )
                                item.setDateString(dateStringFinal)
                            }
                            // The image prefers featuredImageSource, then source_url, treating
                            // null and empty the same, and otherwise falls back to "".
                            if (post.featuredImageSource != null && post.featuredImageSource!!.length != 0) {
                                item.setItemImageUrl(post.featuredImageSource)
                            } else if (post.source_url != null && post.source_url!!.length != 0) {
                                item.setItemImageUrl(post.source_url)
                            } else {
                                item.setItemImageUrl("")
                            }
                            // A null sticky value counts as not featured.
                            if (post.sticky != null) {
                                item.setFeatured(post.sticky!!)
                            } else {
                                item.setFeatured(false)
                            }
                            item.setShowDate(dateFlag == 1)
                            item.setShowAuthor(showAuthor)
                            item.setShowAuthorImage(false)
                            item.setWebLink(post.link)
                            item.setShowBookMark(showBookmark)
                            val postId = post.id.toString()
                            // A post is marked bookmarked when its id string appears in either the
                            // online or the offline list.
                            item.setBookMarkStatus(postId in bookmarkList || postId in bookmarkOfflineList)
                            // The author name comes from the first embedded author, and only when
                            // that list is non-empty.
                            if ((post._embedded != null
                                        ) && (post._embedded!!.author != null) && (post._embedded!!.author!!.isNotEmpty())
                            ) {
                                item.setAuthorName(post._embedded!!.author!![0].name)
                            }
                            // Tags come from every term group, keeping only terms whose taxonomy
                            // equals "post_tag". The list is set only when at least one tag is
                            // found.
                            val tagsList = ArrayList<AMSFilterModel>()
                            if (post._embedded != null && post._embedded!!.wp_term != null) {
                                for (i in post._embedded!!.wp_term!!.indices) {
                                    for (j in post._embedded!!.wp_term!![i].indices) {
                                        if (post._embedded!!.wp_term!![i][j].taxonomy.equals(
                                                "post_tag"
                                            )
                                        ) {
                                            val data = AMSFilterModel()
                                            data.setItemId(post._embedded!!.wp_term!![i][j].id.toString())
                                            data.setItemName(post._embedded!!.wp_term!![i][j].name)
                                            tagsList.add(data)
                                        }
                                    }
                                }
                                if (tagsList.isNotEmpty()) {
                                    item.setTagsList(tagsList)
                                }
                            }
                            // Categories take every term in the first term group, wp_term[0],
                            // without checking the taxonomy.
                            if (post._embedded != null && post._embedded!!.wp_term != null) {
                                if ((post._embedded!!.wp_term!![0] != null)) {
                                    val categoryList = ArrayList<AMSFilterModel>()
                                    for (j in post._embedded!!.wp_term!![0].indices) {
                                        val data = AMSFilterModel()
                                        data.setItemName(post._embedded!!.wp_term!![0][j].name)
                                        data.setItemId(post._embedded!!.wp_term!![0][j].id.toString())
                                        categoryList.add(data)
                                    }
                                    item.setCategoriesList(categoryList)
                                }
                            }
                            // Without post settings, center crop, shape and ratio stay unset.
                            // Otherwise shape defaults to "soft_corner", ratio defaults to "1:1",
                            // and center crop is on only when its flag equals 1.
                            val postSettings =
                                ApiData.getInstance().defaultData?.theme?.app_settings?.post_settings
                            if (postSettings != null) {
                                val showCenterCrop = postSettings.showCenterCropImagesOnPostListingPage
                                item.setCenterCrop(showCenterCrop == 1)
                                item.setImageShape(
                                    postSettings.imageShapeOnPostListingPage ?: "soft_corner"
                                )
                                item.setImageRatio(
                                    postSettings.imageRatioOnPostListingPage ?: "1:1"
                                )
                            }
                            sendList.add(item)
                        }
                    }
                    amsPostList.addAll(sendList)
                    LoadResult.Page(
                        data = amsPostList,
                        prevKey = if (page == 1) null else page - 1,
                        nextKey = if (posts.isEmpty() || posts.size < perPage) {
                            null
                        } else {
                            page + 1
                        }
                    )
                }

                is Resource.Failure ->
                    if (result.isNetworkError) {
                        // A first-page network failure returns NetworkException after onTimeOut,
                        // while other failures return a generic exception.
                        if (page == 1) {
                            // Network error on the first page
                            listener.onTimeOut()
                            LoadResult.Error(NetworkException())
                        } else {
                            LoadResult.Error(Exception("Please try again later"))
                        }
                    } else {
                        LoadResult.Error(Exception("Please try again later"))
                        }
            }
        } catch (exception: Exception) {
            // The stack trace is logged, and then the exception is handed to Paging as an error
            // result.
            exception.printStackTrace()
            return LoadResult.Error(exception)
        }
    }
}
