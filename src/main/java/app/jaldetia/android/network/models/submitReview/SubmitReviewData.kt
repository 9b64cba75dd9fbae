package app.jaldetia.android.network.models.submitReview

/** The server's answer to a review sent: the review kept, and whether it is shown ("approved"). */
data class SubmitReviewData(
    val id: Long = 0,
    val product_id: Long? = null,
    val status: String? = null
)
