package app.homescreen

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import app.jaldetia.android.R
import app.jaldetia.android.dao.TaggedFunctionDispatcher
import app.jaldetia.android.databinding.FragmentReviewsNewBinding
import app.jaldetia.android.network.ApiInterface
import app.jaldetia.android.network.ApiInventory
import app.jaldetia.android.network.models.reviewRating.ReviewRatingData
import app.network.requests.ReviewRepository
import app.viewmodel.FormViewModel
import app.viewmodel.ReviewsViewModel
import app.viewmodel.fetchReviewRatingCoroutine
import app.viewmodel2.BaseBindingFragment
import com.google.gson.JsonObject
import kotlinx.coroutines.launch

/**
 * The reviews of product "product_id": its rating summary, the button that opens the review form
 * (for a signed-in user; else the sign-in screen) and the reviews. A review kept by the server for
 * this product (FormViewModel.secondState) loads them again.
 */
class ReviewsFragment : BaseBindingFragment<ReviewsViewModel, FragmentReviewsNewBinding, ReviewRepository>() {
    var isLoading = false
    var isRefreshing = false
    var reviewRatingData: ReviewRatingData? = null
    var reviewsList: List<*> = emptyList<Any>()

    /** The reviews shown, a page at a time from the view model's pagedData. */
    var pagedReviews: LazyPagingItems<JsonObject>? = null

    private val formViewModel: FormViewModel by activityViewModels()

    override fun getViewModelClass() = ReviewsViewModel::class.java

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentReviewsNewBinding.inflate(inflater, container, false)

    override fun createRepository() = ReviewRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun getApplication(): Application = requireActivity().application

    fun getCurrentId(): Long? = arguments?.getLong("product_id")

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.rating.observe(viewLifecycleOwner, Observer(ReviewsCallback(this, 1)))
        formViewModel.secondState.observe(viewLifecycleOwner, Observer(ReviewsCallback(this, 0)))
        if (viewModel.rating.value == null) {
            isLoading = true
            refreshRatings()
            refreshReviews()
        }
    }

    fun refreshRatings() {
        val params = hashMapOf<String, Any?>("product" to getCurrentId())
        lifecycleScope.launch { fetchReviewRatingCoroutine(viewModel, "${ApiInventory.BASE_URL_V1}/products/reviews/rating", params) }
    }

    /** Points the paged reviews at this product's, and loads them again once they show. */
    fun refreshReviews() {
        viewModel.query = "${ApiInventory.BASE_URL_V1}/products/reviews"
        viewModel.params["product"] = getCurrentId() ?: 0L
        pagedReviews?.refresh()
    }

    /** Opens the review form, or first the sign-in screen for a user not signed in. */
    fun writeReview() {
        val signedIn = requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
            .getBoolean("isLoggedIn", false)
        navigateTo(if (signedIn) NewReviewFragment().apply { arguments = bundleOf("product_id" to getCurrentId()) } else LoginFragment())
    }
}

/** The rating summary, the button to write a review and the reviews, a row each as their pages load (TaggedFunctionDispatcher 24). */
fun ReviewsComposeContent(fragment: ReviewsFragment, ratings: ReviewRatingData, mode: Int): @Composable () -> Unit = {
    val reviews = fragment.viewModel.pagedData.collectAsLazyPagingItems().also { fragment.pagedReviews = it }
    LazyColumn(Modifier.fillMaxSize().padding(16.dp)) {
        item {
            Text("★ ${ratings.average_rating.orEmpty()} (${ratings.review_count})", fontSize = 20.sp)
            Text(stringResource(R.string.write_a_review), Modifier.clickable { fragment.writeReview() }.padding(vertical = 8.dp))
        }
        TaggedFunctionDispatcher(24, reviews, fragment)(this)
    }
}
