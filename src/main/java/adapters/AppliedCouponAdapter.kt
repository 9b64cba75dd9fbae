/*
 * Binds the cart's nullable coupon list to plain TextView rows: the row's text comes back through
 * the language call, and its tap is wired at bind time.
 */
package adapters

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.jaldetia.android.R
import app.jaldetia.android.dao.TaggedFunctionDispatcher
import app.jaldetia.android.network.models.cart.CouponsAppliedProduct
import com.appmysite.baselibrary.utils.AMSLanguageUtils
import fragments.CartCouponCallback

/** The coupons applied to the cart, a row each (TaggedFunctionDispatcher 9); a tapped row goes to [callback]. */
class AppliedCouponAdapter(
    private val context: Context,
    private val coupons: List<CouponsAppliedProduct.CouponProperties>?,
    private val callback: CartCouponCallback
) : RecyclerView.Adapter<CouponHolder>() {
    /**
     * A null list gives zero rows, so the !! in onBindViewHolder is reached only when a list
     * exists.
     */
    override fun getItemCount() = coupons?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CouponHolder(TextView(context))

    override fun onBindViewHolder(holder: CouponHolder, position: Int) {
        val coupon = coupons!![position]
        // The row's text is not set here; the dispatcher gets the holder and coupon to set it.
        AMSLanguageUtils.downloadLanguageStaticModel(context.getString(R.string.coupon), TaggedFunctionDispatcher(9, holder, coupon))
        // The listener is set on every bind, so a recycled row reports the coupon it now shows.
        holder.textView.setOnClickListener { callback(coupon) }
    }
}
