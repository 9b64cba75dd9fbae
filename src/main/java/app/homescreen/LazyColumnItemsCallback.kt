/*
 * Fills a LazyColumn scope for the bookmarks screen: id 0 adds one row per entry in bookmarksMap,
 * each drawn as the entry's text, and any other id adds three grey placeholder rows. Each row
 * builder is wrapped by composableLambdaInstance so the Compose runtime receives it as a
 * composable. startValue and endValue are passed on to the row builders.
 */
package app.homescreen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

class LazyColumnItemsCallback(
    val bookmarksMap: SnapshotStateList<Any?>,
    val startValue: Long,
    val endValue: Long,
    val classId: Int
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (classId) {
            0 -> {
                val lazyColumnScope = p1 as LazyListScope
                // The row count is the list's current size, so an empty list adds no rows; each
                // row gets an index from 0 to size minus 1 into the same list.
                val itemsCount = bookmarksMap.size

                // The second argument true marks the lambda as tracked. The cast below matches the
                // type items expects for itemContent.
                val contentLambda = composableLambdaInstance(
                    -581161813,
                    true,
                    BookmarkItemContent(bookmarksMap, startValue, endValue)
                )
                lazyColumnScope.items(
                    itemsCount,
                    itemContent = contentLambda as @Composable LazyItemScope.(Int) -> Unit
                )

            }
            else -> {
                val lazyColumnScope = p1 as LazyListScope
                // Three placeholders are added whatever the list holds.
                val placeholderCount = 3

                val fallbackLambda = composableLambdaInstance(
                    -1009576317,
                    true,
                    PlaceholderItemContent(bookmarksMap, startValue, endValue)
                )
                lazyColumnScope.items(
                    placeholderCount,
                    itemContent = fallbackLambda as @Composable LazyItemScope.(Int) -> Unit
                )

            }
        }
    }
}

/** A bookmark's row: the entry at its index, as text. */
fun BookmarkItemContent(bookmarks: SnapshotStateList<Any?>, startValue: Long, endValue: Long): @Composable LazyItemScope.(Int) -> Unit =
    { index -> Text(bookmarks[index]?.toString().orEmpty(), Modifier.padding(16.dp)) }

/** A row held while the bookmarks load: a plain grey block. */
fun PlaceholderItemContent(bookmarks: SnapshotStateList<Any?>, startValue: Long, endValue: Long): @Composable LazyItemScope.(Int) -> Unit =
    { Box(Modifier.fillMaxWidth().height(80.dp).padding(8.dp).background(Color.LightGray)) }
