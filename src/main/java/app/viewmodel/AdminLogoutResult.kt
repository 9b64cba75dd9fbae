package app.viewmodel

import app.jaldetia.android.network.Resource
import com.google.gson.JsonObject

/** The server's answer to the admin logout of the "my apps" screen (MyAppsViewModel). */
typealias AdminLogoutResult = Resource<JsonObject>
