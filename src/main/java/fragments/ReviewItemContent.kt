package fragments

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import app.homescreen.ReviewsFragment
import com.google.gson.JsonObject

/** A row of the reviews screen (TaggedFunctionDispatcher 23): the reviewer, the stars and the review. */
fun ReviewItemContent(list: List<*>, fragment: ReviewsFragment): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val review = list[index] as JsonObject
    Column(Modifier.padding(vertical = 8.dp)) {
        Text("${review["reviewer"].asString}  ${"★".repeat(review["rating"].asInt)}")
        Text(review["review"].asString)
    }
}

/** The same row for reviews that come a page at a time (TaggedFunctionDispatcher 24), once its page is there. */
fun PagedReviewItemContent(fragment: ReviewsFragment, items: LazyPagingItems<*>): @Composable LazyItemScope.(Int) -> Unit = { index ->
    items[index]?.let { ReviewItemContent(listOf(it), fragment)(this, 0) }
}
