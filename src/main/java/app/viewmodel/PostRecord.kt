package app.viewmodel

import app.jaldetia.android.network.models.commonModel.Title
import com.google.gson.annotations.SerializedName

/** A post as the posts endpoint sends it, with the embedded authors and terms asked for by `embed`. */
data class PostRecord(
    val id: Long = 0,
    val date: String = "",
    val link: String? = null,
    val title: Title? = null,
    val content: PostText? = null,
    val excerpt: PostText? = null,
    val featuredImageSource: String? = null,
    val source_url: String? = null,
    val sticky: Boolean? = null,
    val _embedded: PostEmbedded? = null
)

/** A rendered HTML text of a post. */
data class PostText(
    val rendered: String = ""
)

data class PostEmbedded(
    val author: List<PostAuthor>? = null,
    /** One list of terms for each taxonomy: categories first, then tags. */
    @SerializedName("wp:term")
    val wp_term: List<List<PostTerm>>? = null
)

data class PostAuthor(
    val name: String? = null
)

data class PostTerm(
    val id: Long = 0,
    val name: String? = null,
    val taxonomy: String? = null
)
