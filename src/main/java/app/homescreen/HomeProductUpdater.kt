/*
 * Rewrites every product with a given id in the view model's home screen sections, then refreshes
 * the screen. It walks each section and skips any whose data is not a product list or whose list
 * is null. Matching items in a copied list are replaced by copies with a new cart quantity or
 * selection flag, depending on mode. Changed sections are rebuilt through copy. The view model's
 * data is written back and refreshed only when at least one item changed.
 */
package app.homescreen

import app.viewmodel.HomeScreenViewModel
import com.appmysite.baselibrary.homeScreen.AMSHomeScreenContentData
import com.appmysite.baselibrary.homeScreen.AMSHomeScreenData
import com.appmysite.baselibrary.homeScreen.AMSHomeScreenProductObject
import com.appmysite.baselibrary.homeScreen.AMSHomeScreenSectionData

class HomeProductUpdater(
    private val host: HomeScreenFragment,
    private val mode: Int // 0 = cartQuantity, otherwise isSelected
) : Function2<String, Any, Unit> {
    override fun invoke(updatedProductId: String, p2: Any) {
        val vm = host.viewModel

        // A blank id ends the call with no change.
        if (updatedProductId.isBlank()) return

        val screenData = vm.screenData
        val sections = screenData?.sections ?: return

        // Update only the matched product items
        val updatedSections = sections.toMutableList()
        var isChanged = false
        for (i in updatedSections.indices) {
            val section = updatedSections[i]
            val prodInfo = section.data as? AMSHomeScreenContentData.Products ?: continue

            val oldList = prodInfo.value.data ?: continue
            val newList = oldList.toMutableList()
            var localChanged = false
            for (j in newList.indices) {
                val item = newList[j]
                // Every item with this id is replaced, not just the first, so duplicates within
                // and across sections all update.
                if (item.productId == updatedProductId) {
                    // copy the same object type; replace only one field
                    newList[j] = if (mode == 0) {
                        // In mode 0, p2 must be an Int; in any other mode it must be a Boolean.
                        // Any other type throws ClassCastException.
                        item.copy(cartQuantity = p2 as Int)
                    } else {
                        item.copy(isSelected = p2 as Boolean)
                    }
                    localChanged = true
                }
            }

            if (localChanged) {
                // copy section -> products -> data
                updatedSections[i] = section.copy(
                    data = AMSHomeScreenContentData.Products(
                        prodInfo.value.copy(data = newList)
                    )
                )
                isChanged = true
            }
        }

        // When nothing matched, the view model is left untouched and no refresh happens.
        if (isChanged) {
            // push the updated list back into the same VM model, then refresh
            vm.screenData = vm.screenData?.copy(sections = updatedSections)
            vm.refresh(false)
        }
    }
}
