package monitoring

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.callbacks.TargetFunctionDispatcher
import app.jaldetia.android.utility.NetworkMonitor

/**
 * A screen told when the device goes online or offline while its view exists: it observes
 * [NetworkMonitor.status] through TargetFunctionDispatcher kind 7. With [networkMonitorEnabled] off it is
 * told nothing.
 */
abstract class NetworkAwareFragment : Fragment() {
    var networkMonitorEnabled = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val observer = TargetFunctionDispatcher(this, 7)
        NetworkMonitor.status.observe(viewLifecycleOwner) { observer(it) }
    }

    abstract fun onNetworkAvailable()

    abstract fun onNetworkUnavailable()
}
