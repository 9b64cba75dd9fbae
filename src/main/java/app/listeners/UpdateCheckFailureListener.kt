package app.listeners

import app.homescreen.SplashFragment
import app.jaldetia.android.network.models.defaultData.DefaultData
import com.google.android.gms.tasks.OnFailureListener

/** Failure listeners of the splash's Play tasks; kind 13 is the in-app update check, after whose failure the launch goes on with [data]. */
class UpdateCheckFailureListener(
    private val kind: Int,
    private val fragment: SplashFragment,
    private val data: DefaultData?
) : OnFailureListener {
    override fun onFailure(e: Exception) = fragment.onVersionChecked(data)
}
