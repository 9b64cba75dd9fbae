package adapters

import androidx.recyclerview.widget.RecyclerView
import app.jaldetia.android.databinding.ItemCategoryBinding

/** A category row of a category list. */
class CategoryViewHolder(val binding: ItemCategoryBinding) : RecyclerView.ViewHolder(binding.root)
