// Stand-in for the app's ad service (an ad SDK cannot be had here): it loads no ads and hides the
// screen's ad slots, so the content takes their space.
package helpers

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import app.jaldetia.android.network.models.defaultData.DefaultData

class AdHelper(activity: Activity) {
    fun loadAds(activity: Activity, defaultData: DefaultData, screen: String, topView: LinearLayout, bottomView: LinearLayout) {
        topView.visibility = View.GONE
        bottomView.visibility = View.GONE
    }
}
