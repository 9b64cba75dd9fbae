/*
 * Inflates the search layout and binds its FrameLayout root with one EditText under the etSearch
 * id. The class stores view references only: it reads no text and sets no listeners.
 */
package app.jaldetia.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import app.jaldetia.android.R

/** View binding of layout/fragment_search.xml, as the Android build generates it. */
class FragmentSearchBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val etSearch: EditText
) : ViewBinding {
    /**
     * Lets callers use FrameLayout members on the root without a cast.
     */
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentSearchBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentSearchBinding {
            val root = inflater.inflate(R.layout.fragment_search, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * etSearch must resolve to an EditText or a subclass. A plain TextView at that id fails
         * the inferred cast.
         */
        @JvmStatic
        fun bind(rootView: View): FragmentSearchBinding = FragmentSearchBinding(
            rootView as FrameLayout,
            ViewCompat.requireViewById(rootView, R.id.etSearch)
        )
    }
}
