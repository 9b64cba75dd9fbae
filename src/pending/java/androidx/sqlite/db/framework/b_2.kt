package androidx.sqlite.db.framework

import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQuery
import android.view.View
import android.widget.CheckBox
import androidx.sqlite.db.SupportSQLiteQuery
import app.jaldetia.android.R
import app.jaldetia.android.network.models.checkoutFields.MultipleOptionData
import functional.UnitResult
import listeners.CheckedChangeListener

/**
 * Four-argument function whose behaviour is selected by [caseIndex].
 */
class b_2(
    @JvmField val captured: Any?,
    @JvmField val caseIndex: Int
) : Function4<Any?, Any?, Any?, Any?, Any?> {
    /**
     * Case 0 forwards the cursor-factory arguments along with captured, which must then be a
     * SupportSQLiteQuery. Every other index binds one option row, and captured must be an
     * ArrayList or null.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val arg0 = p1 as SQLiteDatabase
                val arg1 = p2 as SQLiteCursorDriver
                val arg2 = p3 as String?
                val arg3 = p4 as SQLiteQuery
                return FrameworkSQLiteDatabase.n(captured as SupportSQLiteQuery, arg0, arg1, arg2, arg3)
            }
            else -> {
                p1 as Int
                val option = p2 as MultipleOptionData
                p3 as List<*>
                val view = p4 as View
                // The row view must contain R.id.checkbox. Otherwise findViewById returns null and
                // setting the text throws.
                val checkbox = view.findViewById<CheckBox>(R.id.checkbox)
                checkbox.text = option.name
                checkbox.isChecked = option.isSelected
                // The listener gets the captured list and this checkbox.
                checkbox.setOnCheckedChangeListener(CheckedChangeListener(0, captured as ArrayList<*>?, checkbox))
                return UnitResult.INSTANCE
            }
        }
    }
}
