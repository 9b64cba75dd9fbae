package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.network.requests.InitRepository

/**
 * AndroidViewModel is needed because saveDashboardCoroutine calls getApplication to store
 * dashboard data.
 */
class SplashViewModel(val repository: InitRepository, application: Application) : AndroidViewModel(application) {

    val dashboardLiveData = MutableLiveData<Any>()

    private val loading = MutableLiveData<Any>()

    val accountLiveData = MutableLiveData<Any>()

    val ordersLiveData = MutableLiveData<Any>()

    private val statusLiveData = MutableLiveData<Any>()

}
