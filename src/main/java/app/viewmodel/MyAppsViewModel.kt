/*
 * Holds the my-apps screen's state: the logout result, a query string, the showing fragment and
 * the paged list. pagedData asks its factory for a new MyAppsDataSource whenever the pager needs
 * one, such as after an invalidation, and shares one cached stream among collectors.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.homescreen.ReviewListFragment
import app.network.requests.MyAppsRepository

class MyAppsViewModel(val repository: MyAppsRepository) : ViewModel() {
    val _logoutLiveData = MutableLiveData<AdminLogoutResult?>()
    var query = ""
    var myAppsFragment: ReviewListFragment? = null

    /**
     * Pages of 20 orders are cached in viewModelScope and reused by later collectors.
     */
    val pagedData = Pager(
        config = PagingConfig(pageSize = 20),
        pagingSourceFactory = { MyAppsDataSource(repository) }
    ).flow.cachedIn(viewModelScope)
}
