package app.utils

import android.content.Context
import android.content.res.Configuration
import app.jaldetia.android.network.models.defaultData.AppData
import app.jaldetia.android.network.models.defaultData.DefaultData
import com.appmysite.baselibrary.model.AMSColorItem
import com.appmysite.baselibrary.model.AMSColorModel
import com.appmysite.baselibrary.utils.AMSColorUtils

/** The theme of the default data that the screens draw with. */
object ColorHelper {
    @JvmField
    var defaultData: DefaultData? = null
    var syncOnLaunch = false

    val offlineCacheEnabled: Boolean
        get() = defaultData?.theme?.app_settings?.general_settings?.enable_offline_mode == 1

    fun getDefaultData() = defaultData

    /** Makes [data] the theme that the screens and the UI library draw with. */
    fun applyColors(data: DefaultData, context: Context) {
        defaultData = data
        AMSColorUtils.isOfflineModeEnabled = offlineCacheEnabled
    }

    /** A colour setting's app_data as the library's colour model: its colours in order, opaque. */
    fun parseColorModel(appData: AppData): AMSColorModel = AMSColorModel().apply {
        colorList = appData.colors.orEmpty().mapNotNull { color ->
            color.hex?.takeIf { it.isNotEmpty() }?.let { hex ->
                AMSColorItem().apply {
                    setHex(hex)
                    alpha = 1.0f
                }
            }
        }
    }

    /** [parseColorModel] of a background colour setting; null when the setting is absent. */
    fun getBackgroundColorModel(appData: AppData?): AMSColorModel? = appData?.let(::parseColorModel)

    /** [parseColorModel] of a text colour setting; null when the setting is absent. */
    fun getTextColorModel(appData: AppData?): AMSColorModel? = appData?.let(::parseColorModel)

    /** [parseColorModel], under the name the home-screen mapper uses. */
    fun fromAppData(appData: AppData): AMSColorModel = parseColorModel(appData)

    /** [parseColorModel], under the name the home-screen mapper uses for header colours. */
    fun fromAppDataHeader(appData: AppData): AMSColorModel = parseColorModel(appData)

    /**
     * The colour mode the screens draw in: the one picked on the appearance screen ("api_theme":
     * "0" light, "1" dark), else the system's night mode.
     */
    fun getColorMode(context: Context): AMSColorUtils.ColorMode =
        when (context.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).getString("api_theme", "")) {
            "0" -> AMSColorUtils.ColorMode.LIGHT
            "1" -> AMSColorUtils.ColorMode.DARK
            else -> if (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) {
                AMSColorUtils.ColorMode.DARK
            } else {
                AMSColorUtils.ColorMode.LIGHT
            }
        }
}
