package adapters

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** A list row that is one text. */
class TextViewHolder(val label: TextView) : RecyclerView.ViewHolder(label)
