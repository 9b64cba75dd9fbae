package app.viewmodel

import app.jaldetia.android.network.Resource
import com.google.gson.JsonObject

/** The selected product's reviews, as ReviewsViewModel keeps them: the server's answer. */
typealias ProductReviewsResult = Resource<List<JsonObject>>
