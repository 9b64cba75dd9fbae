package app.jaldetia.android.network.models.reviewRating

/** A product's rating summary: the average of its reviews' ratings and how many there are. */
data class ReviewRatingData(
    val average_rating: String? = null,
    val review_count: Int = 0
)
