package app.viewmodel

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import androidx.paging.map
import app.jaldetia.android.interfaces.ProductPagingInterface
import app.jaldetia.android.network.ApiInventory
import app.jaldetia.android.network.Resource
import app.jaldetia.android.network.models.asyncDashboard.Value
import app.jaldetia.android.network.models.defaultData.DefaultData
import app.network.requests.ProductDetailsRepository
import app.paging.ProductDetailsPagingSource
import app.utils.AppSettings2
import com.appmysite.baselibrary.custompost.AMSPostListValue
import com.appmysite.baselibrary.utils.AMSViewUtils
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * View model of the product details screen: the product, the attribute values picked, its
 * variations and its related products.
 */
class ProductDetailsViewModel(val repository: ProductDetailsRepository) : ViewModel() {
    /** What the related-products paging source reads (ThunkDispatcher): URL, query, the screen. */
    var url = ""
    var params = HashMap<String, Any>()
    var defaultData: DefaultData? = null
    var listener: ProductPagingInterface? = null
    var isGrid = true
    var isRefresh = false

    /** The product shown: the selected product until the server's copy arrives. */
    lateinit var productData: Value

    /** The server's answer for the product. */
    val productLive = MutableLiveData<Resource<Value>>()

    /** Each attribute picked, by name, with its value. */
    val selectedAttributes = ArrayList<Pair<String, String>>()

    var variations: List<Value> = emptyList()

    /** The variation that the values picked name, if any. */
    val variationState: MutableState<Value?> = mutableStateOf(null)

    @JvmField
    val flagState = MutableLiveData<Boolean>()

    /** The related products, as rows of the related-products list. */
    val relatedProducts by lazy {
        Pager(PagingConfig(pageSize = 20)) { ThunkDispatcher(this, 6)() as ProductDetailsPagingSource }.flow
            .map { page ->
                page.map { product ->
                    AMSPostListValue().apply {
                        itemId = product.id.toString()
                        itemTitle = product.name
                        price = AppSettings2.getFormattedPrice(product.price, null, AMSViewUtils.asHtmlString2(defaultData?.currency_symbol))
                    }
                }
            }
            .cachedIn(viewModelScope)
    }

    /** Loads product [id] and its variations; its related products are then the products at [url] with [params]. */
    fun loadProduct(id: Long) {
        val products = "${ApiInventory.BASE_URL_V1}/products"
        viewModelScope.launch {
            val result = repository.getProduct("$products/$id")
            if (result is Resource.Success) {
                variations = (repository.getVariations("$products/$id/variations") as? Resource.Success)?.value.orEmpty()
                url = products
                params["include"] = result.value.related_ids.orEmpty()
            }
            productLive.value = result
        }
    }

    /** Whether the values picked name a variation: (found, the variation's id, the variation). */
    fun checkVariation(context: Context): Triple<Boolean, String?, Value?> {
        val variation = variations.firstOrNull { variation ->
            variation.attributes.orEmpty().all { Pair(it.name.toString(), it.option.orEmpty()) in selectedAttributes }
        }
        return Triple(variation != null, variation?.id?.toString(), variation)
    }
}
