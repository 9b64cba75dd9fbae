/*
 * An empty Serializable type; having no fields, every instance holds no state.
 */
package app.jaldetia.android.network.models.defaultData

import java.io.Serializable

class DashboardScreen : Serializable
