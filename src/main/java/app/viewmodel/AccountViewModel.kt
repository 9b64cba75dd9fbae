package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.jaldetia.android.network.Resource
import app.jaldetia.android.network.models.blogCategories.BlogCategories
import app.network.requests.AppRepository

/** View model of the blog categories: [accountLiveData] holds what the last load (loadAccountCoroutine) gave. */
class AccountViewModel(val repository: AppRepository) : ViewModel() {
    val accountLiveData = MutableLiveData<Resource<BlogCategories>>()
}
