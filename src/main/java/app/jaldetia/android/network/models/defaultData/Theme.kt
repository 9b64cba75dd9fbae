/*
 * Gathers screen, style, settings and monetization sections into one Java-serializable model that
 * is read from JSON. Every constructor parameter has a default, so Kotlin generates a no-arg
 * constructor, and Gson then keeps these defaults for any keys that are absent.
 */
package app.jaldetia.android.network.models.defaultData

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

/**
 * Four sections default to null rather than to an instance, and app_settings is the only field
 * that can be reassigned.
 */
data class Theme(
    val app_icon_screen: AppIconScreen? = AppIconScreen(),
    val app_settings_screen_one: ArrayList<Any>? = arrayListOf(),
    val app_settings_screen_two: ArrayList<Any>? = arrayListOf(),
    val base_style: BaseStyle? = BaseStyle(),
    val dashboard_screen: DashboardScreen? = DashboardScreen(),
    @Expose
    @SerializedName("loginsignup_screen")
    val loginSignupScreen: LoginSignupScreen? = LoginSignupScreen(),
    val splash_screen: SplashScreen? = SplashScreen(),
    val store_id: String? = "",
    var app_settings: AppSettings? = AppSettings(),
    val subscription_add_ons: SubscriptionAddOns? =null ,
    val app_monetization: AppMonetization? =null,
    val white_label_status: Int? =0,
    @SerializedName("home_screen_settings")
    val home_screen_settings: HomeScreenSettings? =null,
) : Serializable
