package app.viewmodel

import app.jaldetia.android.network.Resource
import app.jaldetia.android.network.models.submitReview.SubmitReviewData

/** The server's answer to a submitted review, as ReviewsViewModel keeps it. */
typealias SubmitReviewResult = Resource<SubmitReviewData>
