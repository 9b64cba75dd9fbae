/*
 * Wraps the item_grid_post layout: the inflate overloads build the tree, and bind casts the root
 * to FrameLayout and finds the tvGridPostDescription text view once.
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

/** View binding of layout/item_grid_post.xml, as the Android build generates it. */
class ItemGridPostBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val tvGridPostDescription: TextView
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ItemGridPostBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemGridPostBinding {
            val root = inflater.inflate(R.layout.item_grid_post, parent, false)
            if (attachToParent) parent?.addView(root)
            // Binding happens after any attach, so the returned object refers to the same views
            // whether or not they are already in the parent.
            return bind(root)
        }

        /**
         * Throws IllegalArgumentException when tvGridPostDescription is absent.
         */
        @JvmStatic
        fun bind(rootView: View): ItemGridPostBinding = ItemGridPostBinding(
            rootView as FrameLayout,
            ViewCompat.requireViewById(rootView, R.id.tvGridPostDescription)
        )
    }
}
