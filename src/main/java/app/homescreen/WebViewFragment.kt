package app.homescreen

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import app.home.WishListCartActions
import app.jaldetia.android.databinding.FragmentWebViewBinding

/**
 * A web page inside the app: its "url" argument, and for a page also "pageId" and "pageTitle".
 */
class WebViewFragment : Fragment() {
    private var binding: FragmentWebViewBinding? = null

    /** True while a wishlist action taken on the page is being handled. */
    var isWishlistActionPending = false

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentWebViewBinding.inflate(inflater, container, false)
        this.binding = binding
        binding.webView.webViewClient = WebViewClient()
        binding.webView.settings.javaScriptEnabled = true
        arguments?.getString("url")?.takeIf { it.isNotEmpty() }?.let { binding.webView.loadUrl(it) }
        return binding.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /**
     * A wishlist heart tapped on the page: the product goes on ([add]) or off the stored wishlist,
     * then the pending flag clears.
     */
    fun handleWishlistAction(args: Bundle, productId: String, source: String, add: Boolean) {
        WishListCartActions.setWishListItem(requireContext(), productId, add)
        isWishlistActionPending = false
    }
}
