// Stand-in for the app's ad service (an ad SDK cannot be had here): it shows no ad and calls back at
// once, as an ad that was dismissed.
package app.homescreen

import android.app.Activity
import app.jaldetia.android.network.models.defaultData.AppMonetizationDataItem

object AdsManager {
    fun showAppOpenAd(activity: Activity, ad: AppMonetizationDataItem, onDone: () -> Unit) = onDone()
}
