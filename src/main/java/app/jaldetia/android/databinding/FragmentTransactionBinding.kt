/*
 * Holds the views of the fragment_transaction layout: the inflate overloads build the tree and
 * hand it to bind, which casts the root to LinearLayout and looks up the status image, label,
 * message, action button and home text once.
 */
package app.jaldetia.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import app.jaldetia.android.R
import com.appmysite.baselibrary.button.AMSButtonView

/** View binding of layout/fragment_transaction.xml, as the Android build generates it. */
class FragmentTransactionBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val transRoot: LinearLayout,
    @JvmField val ivTransactionStatus: ImageView,
    @JvmField val tvTransactionLabel: TextView,
    @JvmField val tvMessage: TextView,
    @JvmField val btnAction: AMSButtonView,
    @JvmField val tvHome: TextView
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentTransactionBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentTransactionBinding {
            val root = inflater.inflate(R.layout.fragment_transaction, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The root is passed twice, so transRoot and getRoot return the same LinearLayout; each
         * requireViewById call throws IllegalArgumentException when its id is not found among the
         * descendants, so a renamed id fails here rather than at first use.
         */
        @JvmStatic
        fun bind(rootView: View): FragmentTransactionBinding = FragmentTransactionBinding(
            rootView as LinearLayout,
            rootView,
            ViewCompat.requireViewById(rootView, R.id.ivTransactionStatus),
            ViewCompat.requireViewById(rootView, R.id.tvTransactionLabel),
            ViewCompat.requireViewById(rootView, R.id.tvMessage),
            ViewCompat.requireViewById(rootView, R.id.btnAction),
            ViewCompat.requireViewById(rootView, R.id.tvHome)
        )
    }
}
