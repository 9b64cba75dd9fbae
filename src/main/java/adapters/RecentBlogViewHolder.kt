package adapters

import androidx.recyclerview.widget.RecyclerView
import app.jaldetia.android.databinding.ItemRecentBlogBinding

/** A post row of the recent blog list. */
class RecentBlogViewHolder(val binding: ItemRecentBlogBinding) : RecyclerView.ViewHolder(binding.root)
