package viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.jaldetia.android.network.models.productDetail.ProductDetailsImageModel

/** The images the gallery screen shows, and whether it is zoomed in; shared by an activity's screens. */
class GalleryImageViewModel : ViewModel() {
    val isZoomed = MutableLiveData(false)
    val imageModel = MutableLiveData<ProductDetailsImageModel>()
}
