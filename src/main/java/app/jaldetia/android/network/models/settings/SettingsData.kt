package app.jaldetia.android.network.models.settings

/**
 * The store settings as the server sends them: a JSON array of settings.
 */
class SettingsData : ArrayList<SettingsDataItem>()
