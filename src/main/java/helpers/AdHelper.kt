package helpers

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import app.jaldetia.android.network.models.defaultData.DefaultData

/**
 * Fills a screen's ad slots. No ad network is built into this app, so there is nothing to load:
 * the slots are hidden, and the screen's content takes their space.
 */
class AdHelper(activity: Activity) {
    fun loadAds(activity: Activity, defaultData: DefaultData, screen: String, topView: LinearLayout, bottomView: LinearLayout) {
        topView.visibility = View.GONE
        bottomView.visibility = View.GONE
    }
}
