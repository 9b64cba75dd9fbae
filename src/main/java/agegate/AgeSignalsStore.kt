package agegate

import android.content.Context
import androidx.fragment.app.FragmentActivity

/** Keeps the age signals record in the app's preferences, as JSON under its key. */
object AgeSignalsStore {
    /** The preference key of the record of [version]. */
    fun recordKey(version: Int) = "age_signals_record_v$version"

    fun save(activity: FragmentActivity, record: AgeSignalsRecord) {
        activity.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).edit()
            .putString(record.key, GsonProvider.gson.toJson(record))
            .apply()
    }
}
