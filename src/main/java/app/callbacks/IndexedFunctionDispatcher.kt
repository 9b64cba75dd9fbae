package app.callbacks

import app.jaldetia.android.network.models.asyncDashboard.Attribute
import app.jaldetia.android.network.models.asyncDashboard.Category
import app.jaldetia.android.network.models.checkoutFields.MultipleOptionData
import app.network.requests.BookmarkRepository
import io.sentry.android.core.SentryLogcatAdapter
import kotlin.sequences.Sequence

/**
 * Single-argument function whose behaviour is selected by [caseIndex].
 */
class IndexedFunctionDispatcher(
    @JvmField val caseIndex: Int
) : Function1<Any?, Any?> {
    /**
     * caseIndex picks the branch. Each branch casts p1 to the type it needs, so a wrong argument
     * type throws ClassCastException. Any index outside 5–18 falls to the Attribute branch, which
     * formats "name: defaultSelectedValue".
     */
    override fun invoke(p1: Any?): Any? {
        return when (caseIndex) {
            // These branches only type-check p1 and then return Unit. A non-Boolean
            // still throws.
            5 -> { p1 as Boolean; Unit }
            6 -> { val arg0 = p1 as Sequence<*>; arg0.iterator() }
            7 -> p1
            // Returns a Boolean result, not Unit.
            8 -> p1 == null
            // Stores the nullable result, null included, before returning Unit.
            9 -> { val arg0 = p1 as Boolean?; BookmarkRepository.lastCallbackResult = arg0; Unit }
            10 -> { val arg0 = p1 as MultipleOptionData; arg0.name }
            11 -> { p1 as ArrayList<*>?; Unit }
            12 -> { val arg0 = p1 as MultipleOptionData; arg0.name }
            13 -> { p1 as String; Unit }
            14 -> { val arg0 = p1 as Boolean; SentryLogcatAdapter.e("BookMarkReSync", "PostCompose: API completed via onBookmarkClicked - success: $arg0"); Unit }
            15 -> { p1 as String; Unit }
            16 -> (p1 as Category).id.toString()
            17 -> (p1 as Category).name
            18 -> p1 as String
            else -> { val attribute = p1 as Attribute; "${attribute.name}: ${attribute.defaultSelectedValue}" }
        }
    }
}
