package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.jaldetia.android.network.Resource
import app.jaldetia.android.network.models.customMenu.CustomMenu
import app.network.requests.MenuRepository

/**
 * The fields are filled by the loadPrimaryMenu and loadSecondaryMenu extension functions.
 */
class MenuViewModel(val repository: MenuRepository) : ViewModel() {
    val _primaryMenuLiveData = MutableLiveData<Resource<CustomMenu>?>()
    val _secondaryMenuLiveData = MutableLiveData<Resource<CustomMenu>?>()
}
