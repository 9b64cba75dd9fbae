/*
 * Wraps the item_category_grid layout: the inflate overloads build the tree, and bind casts the
 * root to FrameLayout and finds a tvCategory text view, the same id ItemCategoryBinding looks up.
 */
package app.jaldetia.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import app.jaldetia.android.R

/** View binding of layout/item_category_grid.xml, as the Android build generates it. */
class ItemCategoryGridBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val tvCategory: TextView
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ItemCategoryGridBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemCategoryGridBinding {
            val root = inflater.inflate(R.layout.item_category_grid, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Any FrameLayout with a tvCategory descendant passes, so an item_category tree also binds
         * here; a root of another type throws ClassCastException.
         */
        @JvmStatic
        fun bind(rootView: View): ItemCategoryGridBinding = ItemCategoryGridBinding(
            rootView as FrameLayout,
            ViewCompat.requireViewById(rootView, R.id.tvCategory)
        )
    }
}
