package adapters

import androidx.recyclerview.widget.RecyclerView
import app.jaldetia.android.databinding.ItemGridPostBinding

/** A post cell of a post grid. */
class GridPostViewHolder(val binding: ItemGridPostBinding) : RecyclerView.ViewHolder(binding.root)
