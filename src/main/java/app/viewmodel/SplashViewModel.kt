package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.CoroutineUtils
import app.jaldetia.android.network.ApiData
import app.jaldetia.android.network.Resource
import app.jaldetia.android.network.models.defaultData.DefaultData
import app.network.requests.InitRepository
import com.google.gson.Gson
import kotlinx.coroutines.launch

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

    /** The default data from the server, or null when it could not be had. */
    val defaultDataLiveData = MutableLiveData<DefaultData?>()

    /** The default data that the init URL answers with, or null when it could not be had. */
    val initLiveData = MutableLiveData<DefaultData?>()

    fun fetchDefaultData(url: String) {
        viewModelScope.launch {
            val result = CoroutineUtils.runSuspending { repository.api.getDefaultData(url, repository.buildHeaders()) }
            defaultDataLiveData.value = result.data
        }
    }

    fun fetchInitData(url: String) {
        viewModelScope.launch {
            fetchAccountCoroutine(this@SplashViewModel, url)
            initLiveData.value = (accountLiveData.value as Resource<*>).data as DefaultData?
        }
    }

    /** Loads and stores the store's dashboard from the async-dashboard URL. */
    suspend fun getAsyncDashboard(url: String?) = saveDashboardCoroutine(this, url.orEmpty())

    /** Loads and stores the store's settings; dashboardLiveData tells when that is over. */
    fun loadDashboard(url: String) {
        viewModelScope.launch {
            fetchDashboardCoroutine(this@SplashViewModel, url)
            (dashboardLiveData.value as Resource<*>).data?.let {
                ApiData.getInstance().setSettingsData(getApplication(), Gson().toJson(it))
            }
        }
    }
}
