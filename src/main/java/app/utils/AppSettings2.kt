package app.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.jaldetia.android.network.ApiData
import app.jaldetia.android.network.NetworkManager
import app.jaldetia.android.network.models.asyncDashboard.Value
import app.jaldetia.android.network.models.defaultData.DefaultData
import app.jaldetia.android.network.models.settings.SettingsData
import java.util.Locale

/** App-wide settings that the default data decides. */
object AppSettings2 {
    var isWishlistEnabled = true

    fun isNetworkAvailable(context: Context) = NetworkManager(context).isConnectedToInternet()

    /** Opens [url] in the browser. */
    fun openUrl(context: Context, url: String) =
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))

    /** Keeps the app's client credentials, which the splash reads when it starts (the modules are those of this build). */
    fun configureAms(context: Context, clientId: String, clientSecret: String, modules: String) {
        context.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).edit()
            .putString("client_id", clientId).putString("client_secret", clientSecret).apply()
    }

    /** The v2 API is used while online, unless the stored default data turns it off. */
    fun isApiV2Enabled(context: Context) =
        isNetworkAvailable(context) && (ApiData.getInstance().getDefaultData(context).api_v2_status ?: 1) == 1

    /** Whether a stored copy of the default data may stand in for the server. */
    fun canUseOfflineData(context: Context) = runCatching {
        ApiData.getInstance().getDefaultData(context).theme?.app_settings?.general_settings?.enable_offline_mode == 1
    }.getOrDefault(false)

    /** The value of the store setting [id] as text, or null when it is not set. */
    private fun setting(settings: SettingsData?, id: String): String? =
        settings?.firstOrNull { it.id == id }?.value?.toString()?.takeIf { it.isNotEmpty() }

    /**
     * A price as the store shows it: its number of decimals, its separators and the currency symbol
     * on the configured side (WooCommerce's woocommerce_price_* and woocommerce_currency_pos
     * settings). A price that is not a number is returned unchanged.
     */
    fun formatPrice(price: String, settings: SettingsData?, currencySymbol: String): String {
        val amount = price.trim().toDoubleOrNull() ?: return price
        val decimals = setting(settings, "woocommerce_price_num_decimals")?.toIntOrNull() ?: 2
        val thousandSeparator = setting(settings, "woocommerce_price_thousand_sep") ?: ","
        val decimalSeparator = setting(settings, "woocommerce_price_decimal_sep") ?: "."
        val fixed = String.format(Locale.US, "%.${decimals}f", kotlin.math.abs(amount))
        val whole = fixed.substringBefore('.').reversed().chunked(3).joinToString(thousandSeparator).reversed()
        val fraction = fixed.substringAfter('.', "")
        val number = (if (amount < 0) "-" else "") + whole + (if (fraction.isEmpty()) "" else decimalSeparator + fraction)
        return when (setting(settings, "woocommerce_currency_pos")) {
            "right" -> number + currencySymbol
            "right_space" -> "$number $currencySymbol"
            "left_space" -> "$currencySymbol $number"
            else -> currencySymbol + number
        }
    }

    /** [formatPrice] for a price that may be missing; a missing or empty price gives "". */
    fun getFormattedPrice(price: String?, settings: SettingsData?, currencySymbol: String): String =
        if (price.isNullOrEmpty()) "" else formatPrice(price, settings, currencySymbol)

    /** The old price (only while on sale) and the price to pay. */
    fun getPrices(value: Value, defaultData: DefaultData): Pair<String?, String?> =
        if (value.on_sale && !value.sale_price.isNullOrEmpty()) {
            Pair(value.regular_price, value.sale_price)
        } else {
            Pair(null, value.price ?: value.regular_price)
        }

    /** Product reviews are shown unless the store turns them off (woocommerce_enable_reviews). */
    fun isReviewsEnabled(settings: SettingsData?): Boolean =
        setting(settings, "woocommerce_enable_reviews") != "no"

    /**
     * The stock label of a product and whether it can be bought. [stockFormat] is WooCommerce's
     * woocommerce_stock_format: "" always shows the amount, "low_amount" only below the low-stock
     * amount of 2, "no_amount" never.
     */
    fun stockStatus(context: Context, value: Value, stockFormat: String): Pair<String?, Boolean> {
        val quantity = value.stock_quantity
        return when (value.stock_status) {
            "outofstock" -> Pair("Out of stock", false)
            "onbackorder" -> Pair("Available on backorder", true)
            else -> {
                val showAmount = value.manage_stock && quantity != null && when (stockFormat) {
                    "no_amount" -> false
                    "low_amount" -> quantity <= 2
                    else -> true
                }
                Pair(if (showAmount) "$quantity in stock" else "In stock", true)
            }
        }
    }

    /** The name of the screen shown last, set by the screens as they open. */
    var currentScreen = ""

    /** Set when a product list must load again the next time it is shown. */
    var needsRefresh = false

    /** The rewards code applied to the cart, "" when none. */
    @JvmField
    var appliedRewardCode = ""

    /**
     * The store's default product sort as (orderby, order), from its
     * woocommerce_default_catalog_orderby setting: "price" sorts ascending, "price-desc" is price
     * descending, and any other key sorts descending. Without the setting, most popular first.
     */
    fun getDefaultSorting(settings: SettingsData?): Pair<String, String> =
        when (val key = setting(settings, "woocommerce_default_catalog_orderby") ?: "popularity") {
            "price" -> Pair("price", "asc")
            "price-desc" -> Pair("price", "desc")
            else -> Pair(key, "desc")
        }

    /**
     * A server date (ISO 8601, for example "2024-03-05T10:20:00") in [pattern]; a date that does
     * not parse is returned unchanged.
     */
    fun getFormattedStringDate(date: String, pattern: String): String = runCatching {
        val parsed = java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(date)!!
        java.text.SimpleDateFormat(pattern, Locale.getDefault()).format(parsed)
    }.getOrDefault(date)

    /**
     * A WordPress (PHP) date format as a SimpleDateFormat pattern: "F j, Y" gives "MMMM d, yyyy".
     * Other letters are kept as text, and a backslash escapes the next character.
     */
    fun toDatePattern(format: String): String {
        val tokens = mapOf(
            'd' to "dd", 'j' to "d", 'D' to "EEE", 'l' to "EEEE", 'm' to "MM", 'n' to "M", 'M' to "MMM",
            'F' to "MMMM", 'y' to "yy", 'Y' to "yyyy", 'H' to "HH", 'G' to "H", 'h' to "hh", 'g' to "h",
            'i' to "mm", 's' to "ss", 'a' to "a", 'A' to "a"
        )
        val pattern = StringBuilder()
        var escaped = false
        for (c in format) {
            when {
                escaped -> { pattern.append(quoted(c)); escaped = false }
                c == '\\' -> escaped = true
                c in tokens -> pattern.append(tokens.getValue(c))
                c.isLetter() || c == '\'' -> pattern.append(quoted(c))
                else -> pattern.append(c)
            }
        }
        return pattern.toString()
    }

    private fun quoted(c: Char) = if (c == '\'') "''" else "'$c'"
}
