package app.jaldetia.android.ui.activities

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.homescreen.GettingStartedFragment
import app.jaldetia.android.R
import app.jaldetia.android.base.BaseActivity
import app.jaldetia.android.databinding.ActivityAuthBinding
import app.jaldetia.android.utililty.NetworkMonitor

/** The sign-in side of the app, where launchApp leads a signed-in user; it starts with getting started. */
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
            supportFragmentManager.beginTransaction().replace(R.id.container, GettingStartedFragment()).commit()
        }
    }

    override fun initViews() = Unit

    override fun setupListeners() = Unit

    fun reload() = recreate()

    override fun onNetworkStatusChanged(isConnected: Boolean) = NetworkMonitor.status.postValue(isConnected)
}
