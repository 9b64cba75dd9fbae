package app.jaldetia.android.network.models.defaultData

import com.google.gson.annotations.SerializedName

/**
 * Holds AWS directory entries grouped by app section.
 */
data class AwsDirectories(
    val AppIcon: AppIcons? = AppIcons(),
    val SplashScreen: SplashScreen? = SplashScreen(),
    val Dashboard: Dashboard = Dashboard(),
    val LoginRegister: LoginRegister? = LoginRegister(),
    val Profile: Profile? = Profile(),
    val PushNotification: PushNotification? = PushNotification(),
    val Support: Support? = Support(),
    val CountriesFlagUrl: CountriesFlagUrl? = CountriesFlagUrl(),
    val Icons: Icons? = Icons(),
    val Consent: Consent? = Consent(),
    val SocialIcon: SocialIcon? = null,
    val IAPSettings: IAPSettingsIcon? = null,
    @SerializedName("HomeScreen")
    val HomeScreen: HomeScreenMedia? = null,
)
