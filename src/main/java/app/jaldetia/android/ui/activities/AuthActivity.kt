package app.jaldetia.android.ui.activities

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.homescreen.GettingStartedFragment
import app.homescreen.ReviewListFragment
import app.jaldetia.android.R
import app.jaldetia.android.base.BaseActivity
import app.jaldetia.android.databinding.ActivityAuthBinding
import app.jaldetia.android.network.API
import app.jaldetia.android.utility.NetworkMonitor
import app.viewmodel.ThunkDispatcher

/**
 * The sign-in side of the app, where launchApp leads a signed-in user; it starts with getting
 * started, or in a demo build whose maker is signed in (admin token), with the maker's apps.
 */
class AuthActivity : BaseActivity() {
    lateinit var mBinding: ActivityAuthBinding

    val currentFragment: Fragment?
        get() = supportFragmentManager.findFragmentById(R.id.container)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityAuthBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        initViews()
        setupListeners()
        if (savedInstanceState == null) {
            val start = if (API.IS_DEMO && adminToken.isNotEmpty()) ReviewListFragment() else GettingStartedFragment()
            supportFragmentManager.beginTransaction().replace(R.id.container, start).commit()
        }
    }

    override fun initViews() = updateAllAppsVisibility(mBinding.imgAllApps)

    override fun setupListeners() = mBinding.imgAllApps.setOnClickListener { ThunkDispatcher(this, 18)() }

    fun reload() = recreate()

    override fun onNetworkStatusChanged(isConnected: Boolean) = NetworkMonitor.status.postValue(isConnected)
}
