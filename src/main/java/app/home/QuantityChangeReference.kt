package app.home

import app.homescreen.HomeProductUpdater
import app.homescreen.HomeScreenFragment

import app.viewmodel.CartRewardsViewModel

/**
 * This class holds the arguments so the quantity change can run later as a plain () -> Unit. It
 * passes them unchanged to updateCartQuantity.
 */
class QuantityChangeReference(
    private val fragment: HomeScreenFragment,
    private val quantity: Int,
    private val itemId: Long,
    private val changes: Map<*, *>,
    private val key: String?,
    private val ids: List<Any?>,
    private val vm: CartRewardsViewModel,
    private val onUpdate: HomeProductUpdater,
) : () -> Unit {
    override fun invoke() {
        WishListCartActions.updateCartQuantity(
            fragment,
            quantity,
            itemId,
            changes,
            key,
            ids,
            vm,
            onUpdate,
        )
    }
}
