package app.jaldetia.android

import app.homescreen.ReviewsFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ReviewsTest : AppTest() {
    private fun reviewsOf101() = server.items("reviews").filter { it["product_id"].asString == "101" }

    /** Opens the Linen Shirt's reviews, signs in as Ana on the way to the review form, and opens it. */
    private fun openReviewForm() {
        openHome()
        tap(texts().first { it.startsWith("Linen Shirt") })
        tap("Customer reviews (2)")
        awaitUntil { "Cool and comfortable." in texts() }
        tap("Write a review")
        signIn("ana", "linen-42")
        awaitUntil { screen() is ReviewsFragment }
        tap("Write a review")
    }

    @Test
    fun aSignedInUsersReviewIsKeptAndListed() {
        openReviewForm()
        tap("☆")
        type("Your review", "Perfect for summer.")
        tap("Submit")
        tap("OK")
        // The reviews and the rating line load apart: the new rating may come after the new review.
        awaitUntil { texts().containsAll(listOf("Perfect for summer.", "★ 4.33 (3)", "ana  ★★★★★")) }
        val kept = reviewsOf101().last()
        assertEquals(listOf("ana@example.com", "5"), listOf(kept["reviewer_email"].asString, kept["rating"].asString))
    }

    @Test
    fun anEmptyReviewIsRefusedWithTheServersMessageAndNotKept() {
        openReviewForm()
        tap("☆")
        tap("Submit")
        awaitUntil { "Please write your review." in texts() }
        assertEquals(2, reviewsOf101().size)
    }
}
