/*
 * A Serializable holder for a module, its status and its data, each with a default.
 */
package app.jaldetia.android.network.models.defaultData

import java.io.Serializable

class DataCustomerSupportModules(
    val module: String? = "",
    val module_status: Int? = 0,
    val module_data: ModuleData? = ModuleData()
) : Serializable
