package adapters

import androidx.recyclerview.widget.RecyclerView
import app.jaldetia.android.databinding.ItemPageBinding

/** A page row of a page list. */
class PageViewHolder(val binding: ItemPageBinding) : RecyclerView.ViewHolder(binding.root)
