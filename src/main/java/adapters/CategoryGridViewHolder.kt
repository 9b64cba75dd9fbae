package adapters

import androidx.recyclerview.widget.RecyclerView
import app.jaldetia.android.databinding.ItemCategoryGridBinding

/** A category cell of a category grid. */
class CategoryGridViewHolder(val binding: ItemCategoryGridBinding) : RecyclerView.ViewHolder(binding.root)
