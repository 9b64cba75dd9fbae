package app.jaldetia.android.network.models.initData

/** The init answer: when the app's default data last changed on the server. */
data class InitData(val init_updated_at: String? = null)
