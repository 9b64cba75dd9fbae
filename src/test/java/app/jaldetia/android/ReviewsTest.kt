package app.jaldetia.android

import app.homescreen.ReviewsFragment
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ReviewsTest : AppTest() {
    private fun reviewsOf101() = server.items("reviews").filter { it["product_id"].asString == "101" }

    /** Opens the Linen Shirt's reviews ([count] of them), signs in as Ana on the way to the review form, and opens it. */
    private fun openReviewForm(count: Int = 2) {
        openHome()
        tap(texts().first { it.startsWith("Linen Shirt") })
        tap("Customer reviews ($count)")
        awaitUntil { "Cool and comfortable." in texts() }
        tap("Write a review")
        signIn("ana", "linen-42")
        awaitUntil { screen() is ReviewsFragment }
        tap("Write a review")
    }

    @Test
    fun aSignedInUsersReviewIsKeptAndListedWithTheOthersAPageAtATime() {
        // 21 older reviews: with the two of the data, the oldest comes on the second page of 20.
        for (n in 1..21) server.catalog.getAsJsonArray("reviews").add(JsonObject().apply {
            addProperty("id", 100 + n)
            addProperty("product_id", "101")
            addProperty("reviewer", "Guest $n")
            addProperty("review", "Review $n.")
            addProperty("rating", 4)
            addProperty("date_created", "2025-01-%02dT09:00:00".format(n))
        })
        openReviewForm(23)
        tap("☆")
        type("Your review", "Perfect for summer.")
        tap("Submit")
        tap("OK")
        // The reviews and the rating line load apart: the new rating may come after the new review.
        awaitUntil { texts().containsAll(listOf("Perfect for summer.", "★ 4.04 (24)", "ana  ★★★★★")) }
        val kept = reviewsOf101().last()
        assertEquals(listOf("ana@example.com", "5"), listOf(kept["reviewer_email"].asString, kept["rating"].asString))

        awaitUntil { scroll(); "Review 1." in texts() }
        assertTrue(server.requests.any { it.startsWith("/v1/products/reviews?") && "page=2" in it.split('?', '&') })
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
