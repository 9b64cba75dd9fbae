/*
 * Toggles one attribute value on the product detail screen when invoked as a click handler. If the
 * value's color reference equals the fragment's selected color, it removes the name/value pair
 * from the view model, resets the color and both selection fields, notifies the attribute listener
 * and reloads the product's full image set. Otherwise, when the value is selectable, it replaces
 * any stored pair with the same attribute name, notifies the listener and asks the view model for
 * a matching variation.
 */
package app.home

import androidx.compose.runtime.MutableState
import app.homescreen.ProductDetailFragment
import app.homescreen.ProductDetailsScrollTask as ProductDetailTask
import app.jaldetia.android.network.models.asyncDashboard.Attribute
import app.jaldetia.android.network.models.productDetail.ProductDetailsImageModel
import io.sentry.Sentry
import kotlin.jvm.internal.Ref

/**
 * Selects or clears an attribute value on the product details screen.
 */
class AttributeSelectionAction(
    val colorRef: Ref.LongRef,
    val fragment: ProductDetailFragment,
    val attribute: Attribute,
    val value: String,
    val selectedValue: MutableState<String>,
    val isSelectable: Boolean
) : () -> Unit {

    override fun invoke() {
        // The value is currently shown as selected: clear the selection and restore the images
        if (colorRef.element.toULong() == fragment.selectedColor.value) {
            fragment.viewModel.selectedAttributes.remove(Pair(attribute.name.toString(), value))
            // Switching the reference to the unselected color makes the next invoke take the
            // select branch instead of this one.
            colorRef.element = fragment.unselectedColor.value.toLong()
            selectedValue.value = ""
            attribute.defaultSelectedValue = ""
            // The !! throws if the product data has no attribute list, before the images are
            // reloaded.
            fragment.attributeListener?.onAttributesChanged(fragment.viewModel.productData.attributes!!)
            try {
                fragment.adapter.submitImages(fragment.viewModel.productData.images ?: ArrayList())
                fragment.binding.viewPager.post(ProductDetailTask(fragment, 1))
                fragment.imagePreviewViewModel.imageModel.value =
                    ProductDetailsImageModel(0, fragment.viewModel.productData.images ?: ArrayList())
            } catch (e: Exception) {
                // A failure while reloading images is reported and swallowed, so the cleared
                // selection above stays in place.
                Sentry.captureException(e)
                e.printStackTrace()
            }
        } else if (isSelectable) {
            selectedValue.value = value
            attribute.defaultSelectedValue = value
            // Only one value per attribute name is kept
            val matches = fragment.viewModel.selectedAttributes.filter {
                it.first == attribute.name.toString()
            }
            if (matches.isNotEmpty()) {
                // Only the first match is removed, so the add below leaves one pair per name as
                // long as at most one existed before.
                fragment.viewModel.selectedAttributes.remove(matches[0])
            }
            fragment.viewModel.selectedAttributes.add(Pair(attribute.name.toString(), value))
            fragment.attributeListener?.onAttributesChanged(fragment.viewModel.productData.attributes!!)
            val viewModel = fragment.viewModel
            val context = fragment.requireContext()
            val variation = viewModel.checkVariation(context)
            // The variation is applied only when checkVariation reports a match in its first
            // component; its third component is passed on.
            if (variation.first) {
                fragment.updateVariation(0, variation.third, fragment.viewModel.variationState)
            }
        }
    }
}
