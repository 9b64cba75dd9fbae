package app.homescreen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.snapshots.SnapshotStateList

/**
 * classId 0 emits one row per bookmarksMap entry. Any other id emits a fixed set of placeholder
 * rows.
 */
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
                // The item count equals the list size at this call, so an empty list emits no
                // rows.
                val itemsCount = bookmarksMap.size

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
                val lazyColumnScope2 = p1 as LazyListScope
                // There are always three placeholder rows, whatever the size of bookmarksMap.
                val dashboardFallbackItemsCount = 3

                val fallbackLambda = composableLambdaInstance(
                    -1009576317,
                    true,
                    PlaceholderItemContent(bookmarksMap, startValue, endValue)
                )
                // Both branches pass bookmarksMap and the same range values into the item content.
                // Only the row count differs.
                lazyColumnScope2.items(
                    dashboardFallbackItemsCount,
                    itemContent = fallbackLambda as @Composable LazyItemScope.(Int) -> Unit
                )

            }
        }
    }
}
