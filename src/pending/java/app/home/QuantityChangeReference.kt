package app.home

import app.homescreen.HomeProductUpdater
import app.homescreen.HomeScreenFragment

import app.viewmodel.CartSharedViewModel

/**
 * This class holds the arguments so the quantity change can run later as a plain () -> Unit. It
 * passes them unchanged to applyQuantityChange.
 */
class QuantityChangeReference(
    private val fragment: HomeScreenFragment,
    private val quantity: Int,
    private val itemId: Long,
    private val changes: Map<Any?, Any?>,
    private val key: String,
    private val ids: List<Any?>,
    private val vm: CartSharedViewModel,
    private val onUpdate: HomeProductUpdater,
) : () -> Unit {
    override fun invoke() {
        WishListCartActions.applyQuantityChange(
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
