package app.homescreen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.jaldetia.android.R
import app.jaldetia.android.databinding.FragmentBookmarksBinding
import app.jaldetia.android.interfaces.PostPagingListener

/** The user's bookmarked posts; its argument "fromBottom" says whether it is a bottom tab. */
class BookmarksFragment : Fragment(), PostPagingListener {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentBookmarksBinding.inflate(inflater, container, false).root

    /** The first page of bookmarks could not be loaded for want of a connection. */
    override fun onTimeOut() {
        context?.let { Toast.makeText(it, R.string.network_error_msg, Toast.LENGTH_SHORT).show() }
    }
}
