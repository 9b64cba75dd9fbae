package adapters

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** A cart line's row: the product's name, translated when the app's language asks for it (TranslationCallback). */
class CartItemHolder(val name: TextView) : RecyclerView.ViewHolder(name)
