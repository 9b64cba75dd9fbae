/*
 * Handles review-screen events for a ReviewsFragment. Id 0 reloads ratings and reviews when the
 * given id equals the fragment's current id, first stamping the view model cache with the time. Id
 * 1 takes the ratings Resource: it hides the progress bar and, on success, stores the ratings and
 * sets the compose content. Any other id takes the reviews Resource, stores the list, and redraws
 * only when ratings are already stored. Ratings and reviews arrive separately, and each redraw
 * uses whatever the fragment holds at that moment.
 */
package app.homescreen

import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import app.jaldetia.android.databinding.FragmentReviewsNewBinding
import app.jaldetia.android.network.Resource
import app.jaldetia.android.network.models.reviewRating.ReviewRatingData
import app.viewmodel.ReviewsViewModel as PagingViewModel

class ReviewsCallback(
    val fragment: ReviewsFragment,
    val classId: Int
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (classId) {
            0 -> {
                val currentId = p1 as Long?
                val reviewsFragment = fragment
                val existingId = reviewsFragment.getCurrentId()
                // A null id, or one that differs from getCurrentId(), is ignored, so events for
                // another item do not reload this screen.
                if (currentId != null && existingId == currentId) {
                    // isLoading is cleared only by a successful ratings load in id 1; a failed
                    // ratings load leaves it true.
                    reviewsFragment.isLoading = true
                    (reviewsFragment.getViewModel() as PagingViewModel).cache.put("timestamp",
                        System.currentTimeMillis())
                    reviewsFragment.refreshRatings()
                    reviewsFragment.refreshReviews()
                }
            }
            1 -> {
                val r = p1 as Resource<*>
                val reviewsFragment = fragment
                // The progress bar is hidden on every outcome, success or not.
                if (r is Resource.Success) {
                    val progressBar: View = (reviewsFragment.getBinding() as FragmentReviewsNewBinding).progressBar
                    progressBar.visibility = View.GONE
                    val ratings = r.value as ReviewRatingData
                    reviewsFragment.reviewRatingData = ratings
                    // isRefreshing is cleared before the content is set, and isLoading only after
                    // it.
                    reviewsFragment.isRefreshing = false
                    (reviewsFragment.getBinding() as FragmentReviewsNewBinding).composeLayout.setContent(
                        composableLambdaInstance(1686714545, true, ReviewsComposeContent(reviewsFragment, ratings, 0))
                                as @Composable () -> Unit
                    )
                    reviewsFragment.isLoading = false
                } else {
                    val progressBar: View = (reviewsFragment.getBinding() as FragmentReviewsNewBinding).progressBar
                    progressBar.visibility = View.GONE
                }
            }
            else -> {
                val result = p1 as Resource<*>
                when (result) {
                    is Resource.Success -> {
                        // The list is stored even when no ratings have arrived yet; the screen is
                        // redrawn here only once reviewRatingData is set.
                        val list = result.value as List<*>
                        val reviewsFragment = fragment
                        reviewsFragment.reviewsList = list
                        val ratings = reviewsFragment.reviewRatingData
                        if (ratings != null) {
                            reviewsFragment.isRefreshing = false
                            (reviewsFragment.getBinding() as FragmentReviewsNewBinding).composeLayout.setContent(
                                composableLambdaInstance(-654872104, true, ReviewsComposeContent(reviewsFragment, ratings, 1))
                                        as @Composable () -> Unit
                            )
                        }
                    }
                    is Resource.Failure -> {}
                }
            }
        }
    }
}
