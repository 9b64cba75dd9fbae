package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.jaldetia.android.network.Resource
import app.jaldetia.android.network.models.customMenu.CustomMenu as ItemDetail
import app.jaldetia.android.network.models.customMenu.CustomMenu as ItemModel
import app.network.requests.MenuRepository

/**
 * The fields are filled by the loadProduct and loadState extension functions.
 */
class ProductViewModel(val repository: MenuRepository) : ViewModel() {
    val _productLiveData = MutableLiveData<Resource<ItemModel>?>()
    val _stateLiveData = MutableLiveData<Resource<ItemDetail>?>()
}
