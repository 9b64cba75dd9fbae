package core

import android.content.Context

/** The app's private preferences for secrets such as the admin token. */
class EncryptedPrefs(context: Context) {
    private val preferences = context.getSharedPreferences("ENCRYPTED_PREFERENCES", Context.MODE_PRIVATE)

    fun getString(key: String, defaultValue: String): String? = preferences.getString(key, defaultValue)
}
