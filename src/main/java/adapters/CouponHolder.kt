package adapters

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** A row of the applied coupons: its label and code (TaggedFunctionDispatcher 9). */
class CouponHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)
