/*
 * Draws five tappable stars and keeps the tapped count, then on submit posts the product id, the
 * trimmed review text, the rating and the stored login's display name and email through
 * submitReviewCoroutine. The server's answer arrives on viewModel.submitted and goes to
 * UiCallbacks 3, and showResultDialog hands the dialog itself to showOutcomeDialog.
 */
package app.homescreen

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.jaldetia.android.databinding.FragmentNewReviewNewBinding
import app.jaldetia.android.network.ApiData
import app.jaldetia.android.network.ApiInterface
import app.jaldetia.android.network.ApiInventory
import app.network.requests.ReviewRepository
import app.viewmodel.FormViewModel
import app.viewmodel.ReviewsViewModel
import app.viewmodel.submitReviewCoroutine
import app.viewmodel2.BaseBindingFragment
import kotlinx.coroutines.launch

/**
 * The review form of product "product_id": a rating of one to five stars and the review, sent in
 * the signed-in user's name. The server's answer is shown in a dialog (UiCallbacks 3); a review it
 * shows at once ("approved") is handed to the reviews screen (FormViewModel.secondState), which loads again.
 */
class NewReviewFragment : BaseBindingFragment<ReviewsViewModel, FragmentNewReviewNewBinding, ReviewRepository>() {
    /**
     * Assigned, not delegated with by, so this holds the Lazy itself and readers must call .value
     * to reach the activity-scoped FormViewModel.
     */
    val formViewModel = activityViewModels<FormViewModel>()
    /**
     * Stays 0 until a star is tapped, and submit sends it as it is, so a form sent with no star
     * tapped carries a rating of 0.
     */
    private var rating = 0

    override fun getViewModelClass() = ReviewsViewModel::class.java

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentNewReviewNewBinding.inflate(inflater, container, false)

    override fun createRepository() = ReviewRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun getApplication(): Application = requireActivity().application

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each listener captures its own 1-based count, so the third star calls showRating(3).
        for (stars in 1..5) {
            binding.llStars.addView(TextView(requireContext()).apply {
                text = "☆"
                textSize = 24f
                setOnClickListener { showRating(stars) }
            })
        }
        binding.btnSubmit.setOnClickListener { submit() }
        viewModel.submitted.observe(viewLifecycleOwner, Observer(UiCallbacks(this, 3)))
    }

    private fun showRating(stars: Int) {
        rating = stars
        // Fills every star before the count: with stars = 3, children 0, 1 and 2 get the filled
        // glyph and 3 and 4 the empty one. This depends on llStars holding only the five TextViews
        // added in onViewCreated.
        for (index in 0 until binding.llStars.childCount) {
            (binding.llStars.getChildAt(index) as TextView).text = if (index < stars) "★" else "☆"
        }
    }

    private fun submit() {
        val login = ApiData.getInstance().getLoginData(requireContext())
        // Bundle.getLong gives 0 when "product_id" is absent, and the login fields are sent as
        // stored, null or not.
        val params = hashMapOf<String, Any?>(
            "product_id" to requireArguments().getLong("product_id"),
            "review" to binding.etReview.text.toString().trim(),
            "rating" to rating,
            "reviewer" to login.user_display_name,
            "reviewer_email" to login.user_email
        )
        binding.progressBar.visibility = View.VISIBLE
        lifecycleScope.launch { submitReviewCoroutine(viewModel, "${ApiInventory.BASE_URL_V1}/products/reviews", params) }
    }

    fun showResultDialog(title: String?, message: String, buttonText: String?, isSuccess: Boolean) =
        showOutcomeDialog(this, title, message, buttonText, isSuccess)
}
