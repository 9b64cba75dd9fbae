/*
 * Shows one product on a single screen: an image pager, a Compose column with the name, price,
 * rating, attributes, add to cart, wishlist heart and description, and a related-products list.
 * onViewCreated wires the views, shows a matching stored product at once, and observes
 * productLive, which supplies the server's copy. Every copy passes through show(), which writes
 * the mutableStateOf field shown; ProductContent reads that field, so each write recomposes the
 * column. Attribute picks come back through onAttributesChanged, which can clear the view model's
 * variationState, and ProductContent reads that field for the price and the cart. The wished state
 * starts from the stored wishlist, and only a WishlistCallback that succeeds flips it.
 */
package app.homescreen

import android.app.Application
import android.graphics.Color as ViewColor
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.home.AttributeSelectionAction
import app.jaldetia.android.R
import app.jaldetia.android.dao.TaggedFunctionDispatcher
import app.jaldetia.android.databinding.FragmentProductDetailsBinding
import app.jaldetia.android.network.ApiData
import app.jaldetia.android.network.ApiInterface
import app.jaldetia.android.network.Resource
import app.jaldetia.android.network.models.asyncDashboard.Attribute
import app.jaldetia.android.network.models.asyncDashboard.Image
import app.jaldetia.android.network.models.asyncDashboard.Value
import app.network.requests.ProductDetailsRepository
import app.utils.AddToCartCallback
import app.utils.AppSettings2
import app.viewmodel.ProductDetailsViewModel
import app.viewmodel2.BaseBindingFragment
import com.appmysite.baselibrary.custompost.AMSRelatedProductsPagingAdapter
import com.appmysite.baselibrary.utils.AMSLanguageUtils
import com.appmysite.baselibrary.utils.AMSViewUtils
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import viewmodels.GalleryImageViewModel

/**
 * One product: its images, name, price, attributes (values of those that variations differ in can
 * be picked), add to cart, the wishlist heart, its review count (opening its reviews) and its
 * related products. It shows the product stored as the selected product (ApiData) until the
 * server's copy of product "product_id" arrives, and a placeholder while there is neither.
 */
class ProductDetailFragment : BaseBindingFragment<ProductDetailsViewModel, FragmentProductDetailsBinding, ProductDetailsRepository>(),
    AttributeListener {

    val selectedColor = Color.Black
    val unselectedColor = Color.LightGray
    var attributeListener: AttributeListener? = null
    val adapter = ProductImagesAdapter()
    val imagePreviewViewModel: GalleryImageViewModel by activityViewModels()
    /**
     * This is a getter, not a stored value, so each read calls requireContext() and is valid only
     * while the fragment is attached.
     */
    val defaultData get() = ApiData.getInstance().getDefaultData(requireContext())

    /** The product shown; the server's copy shows again even when it equals the selected product. */
    private val shown = mutableStateOf<Value?>(null, neverEqualPolicy())
    /**
     * Whether the product is on the stored wishlist; the heart reads it, and WishlistCallback's
     * success result flips it.
     */
    private val wished = mutableStateOf(false)
    private val relatedAdapter = AMSRelatedProductsPagingAdapter()

    override fun getViewModelClass() = ProductDetailsViewModel::class.java

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentProductDetailsBinding.inflate(inflater, container, false)

    override fun createRepository() = ProductDetailsRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun getApplication(): Application = requireActivity().application

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bundle.getLong gives 0 when "product_id" is missing, so a missing argument asks for
        // product 0.
        val id = requireArguments().getLong("product_id")
        // Set before loadProduct at the end of this method, so the request has the defaults
        // available.
        viewModel.defaultData = defaultData
        attributeListener = this
        // The stored wishlist holds ids as strings, so the Long id is compared in its string form;
        // for example 42 matches "42".
        wished.value = id.toString() in ApiData.getInstance().getWishListData(requireContext())
        binding.viewPager.adapter = adapter
        binding.rvRelatedProducts.adapter = relatedAdapter
        // setContent runs before any product is known, so the first frame takes ProductContent's
        // shimmer branch until show() writes shown.
        binding.cvProductDetails.setContent { ProductContent() }
        binding.llReviews.setOnClickListener {
            openFragment(ReviewsFragment().apply { arguments = bundleOf("product_id" to id) })
        }
        // The stored product is used only when its id equals the requested one; otherwise the
        // shimmer stays until the server responds.
        ApiData.getInstance().getSelectedProduct(requireContext())?.takeIf { it.id == id }?.let(::show)
        // LiveData gives a new observer the value it already holds, so a recreated view is filled
        // again without another request.
        viewModel.productLive.observe(viewLifecycleOwner) { result ->
            when (result) {
                is Resource.Success -> {
                    show(result.value)
                    // Each Success launches one more collection of related products into
                    // relatedAdapter, scoped to the view's lifecycle.
                    viewLifecycleOwner.lifecycleScope.launch(block = collectRelatedProducts(relatedAdapter))
                }
                is Resource.Failure -> if (result.isNetworkError) toastNoInternet(viewModel) else
                    UiCallbacks(this, 0)(result.message ?: getString(R.string.somethingWentWrong))
            }
        }
        // No request is made when productLive already holds a result, Success or Failure, because
        // the observer above already replays it.
        if (viewModel.productLive.value == null) viewModel.loadProduct(id)
    }

    private fun show(product: Value) {
        // The view model gets the same product the screen shows, before the state write that
        // triggers recomposition.
        viewModel.productData = product
        shown.value = product
        adapter.submitImages(product.images.orEmpty())
        // post() runs the task after the current UI message, so it works on the pager once the
        // images submitted above are in place.
        binding.viewPager.post(ProductDetailsScrollTask(this, 0))
        AMSLanguageUtils.downloadLanguageStaticModel(getString(R.string.customer_reviews), TaggedFunctionDispatcher(22, this, product))
    }

    /** A cleared pick of an attribute that variations differ in drops the variation picked before. */
    override fun onAttributesChanged(attributes: List<Attribute>) {
        // Example: with Color on "Red" and Size cleared to "", the Size attribute matches, so
        // variationState becomes null; the price then falls back to the product, and addToCart
        // ignores a variable product.
        if (attributes.any { it.variation && it.defaultSelectedValue.isNullOrEmpty() }) viewModel.variationState.value = null
    }

    /** Shows [variation], the one the values picked name, with its price; [mode] 0 is a pick. */
    fun updateVariation(mode: Int, variation: Value?, state: MutableState<Value?>) {
        state.value = variation
    }

    /**
     * Only the second value of the pair from getPrices is formatted, together with the settings
     * data and the currency symbol from AMSViewUtils.asHtmlString2.
     */
    private fun price(product: Value): String = AppSettings2.getFormattedPrice(
        AppSettings2.getPrices(product, defaultData).second,
        ApiData.getInstance().getSettingsData(requireContext()),
        AMSViewUtils.asHtmlString2(defaultData.currency_symbol)
    )

    /** Adds the product, or the variation picked (a variable product needs one), to the cart. */
    private fun addToCart(product: Value, variation: Value?) {
        // A variable product with no variation picked returns here without feedback.
        if (product.type == "variable" && variation == null) return
        // Passes id 0 when there is no variation, as for a simple product, and invokes the
        // callback at once.
        AddToCartCallback(variation?.id?.toInt() ?: 0, this, product, variation)()
    }

    @Composable
    private fun ProductContent() {
        // Until a product has been shown, the shimmer composable is built and returned in place of
        // the column.
        val product = shown.value ?: return ProductShimmerContent(this)()
        val variation = viewModel.variationState.value
        val productSettings = defaultData.theme?.app_settings?.product_settings
        Column(Modifier.padding(16.dp)) {
            Text(product.name.orEmpty(), fontSize = 20.sp)
            // A picked variation's price takes precedence over the product's.
            Text(price(variation ?: product))
            Text("★ ${product.average_rating.orEmpty()} (${product.rating_count})",
                Modifier.clickable { binding.nestedScrollView.post(ProductDetailsScrollTask(this@ProductDetailFragment, 3)) })
            for (attribute in product.attributes.orEmpty()) AttributeRow(attribute)
            Text(stringResource(R.string.add_to_cart), Modifier.clickable { addToCart(product, variation) }.padding(vertical = 8.dp))
            // Both conditions must hold: the global wishlist switch, and the detail-page flag
            // equal to exactly 1.
            if (AppSettings2.isWishlistEnabled && productSettings?.enable_wishlist_on_detail_page == 1) {
                Text(if (wished.value) "♥" else "♡", Modifier.clickable {
                    // The callback is given the new state; wished flips only when the change
                    // succeeds, so a failure or a redirect to login leaves the heart unchanged.
                    WishlistCallback(this@ProductDetailFragment, !wished.value, product.id.toString()) { updated ->
                        if (updated) wished.value = !wished.value
                    }()
                })
            }
            Text(product.description.orEmpty())
        }
    }

    /**
     * The attribute's name and its values; a tap picks or clears a value (AttributeSelectionAction)
     * of an attribute that variations differ in, once the server's copy with its variations is in.
     */
    @Composable
    private fun AttributeRow(attribute: Attribute) {
        // Keyed on attribute, so a new Attribute object, such as one from the server's copy,
        // resets the pick to its defaultSelectedValue.
        val selectedValue = remember(attribute) { mutableStateOf(attribute.defaultSelectedValue.orEmpty()) }
        Text(attribute.name.orEmpty(), Modifier.padding(top = 8.dp))
        Row {
            for (value in attribute.options.orEmpty()) {
                val colorRef = Ref.LongRef()
                colorRef.element = (if (selectedValue.value == value) selectedColor else unselectedColor).value.toLong()
                Text(
                    value,
                    Modifier.padding(4.dp).border(1.dp, Color(colorRef.element.toULong()))
                        .clickable(onClick = AttributeSelectionAction(colorRef, this@ProductDetailFragment, attribute, value, selectedValue,
                            attribute.variation && viewModel.productLive.value is Resource.Success))
                        .padding(8.dp)
                )
            }
        }
    }
}

/** Told when an attribute value of the product screen is picked or cleared. */
fun interface AttributeListener {
    /**
     * Receives the product's attribute list after a value is picked or cleared.
     */
    fun onAttributesChanged(attributes: List<Attribute>)
}

/** The product's images, a page each: a plain placeholder for each image. */
class ProductImagesAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var images: List<Image> = emptyList()

    fun submitImages(images: List<Image>) {
        this.images = images
        // Rebinds every page, since the whole image list is swapped at once.
        notifyDataSetChanged()
    }

    override fun getItemCount() = images.size

    /**
     * Each page is a plain light-gray View sized to match its parent.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = object : RecyclerView.ViewHolder(
        View(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundColor(ViewColor.LTGRAY)
        }
    ) {}

    /**
     * Nothing depends on position, so every page looks the same.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit
}
