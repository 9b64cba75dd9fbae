package styling

import android.graphics.Color
import android.view.Window
import androidx.core.graphics.ColorUtils
import androidx.core.view.WindowCompat
import app.jaldetia.android.network.models.defaultData.DefaultData

/** Draws the system bars' icons in the colour of the theme's header text: dark unless the text is light. */
object WindowStyler {
    fun applyStyle(window: Window, defaultData: DefaultData?) {
        val hex = defaultData?.theme?.base_style?.header_text_color_object?.app_data?.colors?.firstOrNull()?.hex
        val textColor = hex?.let { runCatching { Color.parseColor(it) }.getOrNull() } ?: Color.BLACK
        val darkIcons = ColorUtils.calculateLuminance(textColor) < 0.5
        WindowCompat.getInsetsController(window, window.decorView).apply {
            isAppearanceLightStatusBars = darkIcons
            isAppearanceLightNavigationBars = darkIcons
        }
    }
}
