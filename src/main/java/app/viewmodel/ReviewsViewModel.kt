package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.network.requests.ReviewRepository
import app.paging.ReviewPagingSource

class ReviewsViewModel(val repository: ReviewRepository) : ViewModel() {
    /**
     * Pages load 20 at a time and are cached in viewModelScope, so new collectors reuse loaded
     * pages until the ViewModel is cleared.
     */
    val pagedData = Pager(
        config = PagingConfig(pageSize = 20),
        pagingSourceFactory = { ThunkDispatcher(this, 8)() as ReviewPagingSource }
    ).flow.cachedIn(viewModelScope)

    val _rating = MutableLiveData<ReviewRatingResult?>()
    val _reviews = MutableLiveData<ProductReviewsResult?>()
    var query = ""

    /** The review list's URL and query, as the review paging source factory (ThunkDispatcher 8) reads them. */
    val url: String
        get() = query
    var params = HashMap<String, Any>()
    var cache = hashMapOf<String, Any>()
    val _submitted = MutableLiveData<SubmitReviewResult?>()

    /** The same LiveData under the names the review jobs use: reviews, rating summary, review sent. */
    val reviews get() = _reviews
    val rating get() = _rating
    val submitted get() = _submitted
}
