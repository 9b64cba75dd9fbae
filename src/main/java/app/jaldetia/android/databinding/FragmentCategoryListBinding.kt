/*
 * Binds fragment_category_list, a FrameLayout root around one AMSPageListComposeView named
 * amsPageListView. Whichever inflate overload is called, the work ends in bind, which finds that
 * child by id and builds the binding.
 */
package app.jaldetia.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import app.jaldetia.android.R
import com.appmysite.baselibrary.custompages.AMSPageListComposeView

/** View binding of layout/fragment_category_list.xml, as the Android build generates it. */
class FragmentCategoryListBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val amsPageListView: AMSPageListComposeView
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        /**
         * Java callers get this as a static method; it inflates without a parent and returns the
         * root unattached.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentCategoryListBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentCategoryListBinding {
            val root = inflater.inflate(R.layout.fragment_category_list, parent, false)
            // Skipped without error when parent is null.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * A missing amsPageListView or a non-FrameLayout root makes this throw.
         */
        @JvmStatic
        fun bind(rootView: View): FragmentCategoryListBinding = FragmentCategoryListBinding(
            rootView as FrameLayout,
            ViewCompat.requireViewById(rootView, R.id.amsPageListView)
        )
    }
}
