/*
 * Hosts the launch screens in R.id.container, gives them its progress overlay and all-apps button,
 * and forwards each connection change to NetworkMonitor.status for the screens that observe it.
 */
package app.jaldetia.android.ui.activities

import android.os.Bundle
import android.view.View
import app.homescreen.SplashFragment
import app.jaldetia.android.R
import app.jaldetia.android.base.BaseActivity
import app.jaldetia.android.databinding.ActivityMainBinding
import app.jaldetia.android.utility.NetworkMonitor
import app.viewmodel.ThunkDispatcher
import com.appmysite.baselibrary.floatingIcon.AMSFloatingView

/** The launcher: it starts with the splash, which routes to the screen that the app's data asks for. */
class MainActivity : BaseActivity() {
    private lateinit var binding: ActivityMainBinding

    /**
     * Public so hosted screens can show or hide the overlay; onPremiumScreenShown hides it.
     */
    val progressOverlay: View
        get() = binding.progressOverlay

    val allAps: AMSFloatingView
        get() = binding.allAps

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
        setupListeners()
        // Only on first creation: after recreation the fragment manager restores the shown screen,
        // and a new splash would replace it.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.container, SplashFragment()).commit()
        }
    }

    override fun initViews() {
        updateAllAppsVisibility(allAps)
    }

    override fun setupListeners() {
        allAps.setOnClickListener { ThunkDispatcher(this, 19)() }
    }

    fun openAllApps() = launchApp()

    /** The premium purchase screen covers the window: the progress overlay goes. */
    fun onPremiumScreenShown() {
        progressOverlay.visibility = View.GONE
    }

    /**
     * postValue, not setValue, so the callback may arrive off the main thread; observers get the
     * latest value on the main thread.
     */
    override fun onNetworkStatusChanged(isConnected: Boolean) = NetworkMonitor.status.postValue(isConnected)
}
