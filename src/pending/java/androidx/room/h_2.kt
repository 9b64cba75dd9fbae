package androidx.room

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.jaldetia.android.dao.AsyncDashboardDao_Impl
import app.jaldetia.android.dao.CommonDao_Impl
import app.jaldetia.android.network.models.asyncDashboard.Attribute
import app.jaldetia.android.network.models.asyncDashboard.Category
import app.jaldetia.android.network.models.checkoutFields.MultipleOptionData
import core.BookmarkRepository
import functional.UnitResult
import io.sentry.android.core.SentryLogcatAdapter
import kotlin.sequences.Sequence

/**
 * Single-argument function whose behaviour is selected by [caseIndex].
 */
class h_2(
    @JvmField val caseIndex: Int
) : Function1<Any?, Any?> {
    /**
     * caseIndex picks the branch. Each branch casts p1 to the type it needs, so a wrong argument
     * type throws ClassCastException. Any index outside 0–18 falls to the Attribute branch, which
     * formats "name: defaultSelectedValue".
     */
    override fun invoke(p1: Any?): Any? {
        return when (caseIndex) {
            0 -> { val arg0 = p1 as SQLiteStatement; RoomRawQuery.a(arg0) }
            1 -> { val arg0 = p1 as SQLiteStatement; TransactorKt.a(arg0) }
            2 -> { val arg0 = p1 as SQLiteStatement; TriggerBasedInvalidationTracker.c(arg0) }
            3 -> { val arg0 = p1 as SQLiteConnection; AsyncDashboardDao_Impl.create(arg0) }
            4 -> { val arg0 = p1 as SQLiteConnection; CommonDao_Impl.dropAll(arg0) }
            // These branches only type-check p1 and then return UnitResult.INSTANCE. A non-Boolean
            // still throws.
            5 -> { p1 as Boolean; UnitResult.INSTANCE }
            6 -> { val arg0 = p1 as Sequence<*>; arg0.iterator() }
            7 -> p1
            // Returns a Boolean result, not Unit.
            8 -> p1 == null
            // Stores the nullable result, null included, before returning Unit.
            9 -> { val arg0 = p1 as Boolean?; BookmarkRepository.lastCallbackResult = arg0; UnitResult.INSTANCE }
            10 -> { val arg0 = p1 as MultipleOptionData; arg0.name }
            11 -> { p1 as ArrayList<*>?; UnitResult.INSTANCE }
            12 -> { val arg0 = p1 as MultipleOptionData; arg0.name }
            13 -> { p1 as String; UnitResult.INSTANCE }
            14 -> { val arg0 = p1 as Boolean; SentryLogcatAdapter.e("BookMarkReSync", "PostCompose: API completed via onBookmarkClicked - success: $arg0"); UnitResult.INSTANCE }
            15 -> { p1 as String; UnitResult.INSTANCE }
            16 -> { val a = p1 as Category; a.id.toString() }
            17 -> { val a = p1 as Category; a.name }
            18 -> { val a = p1 as String; a }
            else -> { val a = p1 as Attribute; "${a.name}: ${a.defaultSelectedValue}" }
        }
    }
}
