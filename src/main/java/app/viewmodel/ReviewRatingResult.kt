package app.viewmodel

import app.jaldetia.android.network.Resource
import app.jaldetia.android.network.models.reviewRating.ReviewRatingData

/** A product's review rating summary, as ReviewsViewModel keeps it: the server's answer. */
typealias ReviewRatingResult = Resource<ReviewRatingData>
