/*
 * Shows a web page in a simple web view under a fixed terms heading, loading the URL passed in the
 * fragment arguments. onCreate registers a back-press callback. onViewCreated then takes the view
 * from the binding, sets its title and listener, and loads the URL. The other overrides supply the
 * binding, repository, application and view-model class to the base fragment.
 */
package app.homescreen

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import androidx.viewbinding.ViewBinding
import app.jaldetia.android.databinding.FragmentSimpleWebViewBinding
import app.jaldetia.android.network.ApiInterface
import app.jaldetia.android.ui.activities.HomeActivity
import app.viewmodel.SplashViewModel as DashboardViewModel
import app.viewmodel2.BackPressCallback
import app.viewmodel2.BaseBindingFragment
import app.network.requests.InitRepository
import com.appmysite.baselibrary.webview.AMSSimpleWebView
import com.appmysite.baselibrary.webview.AMSSimpleWebViewListener

/**
 * Fragment for displaying Terms and Conditions.
 */
class TermsWebViewFragment : BaseBindingFragment<DashboardViewModel, FragmentSimpleWebViewBinding, InitRepository>(),
    AMSSimpleWebViewListener {

    /**
     * Set in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var amsSimpleWebview: AMSSimpleWebView

    /**
     * Inside the home activity the dispatcher handles the back step; in any other activity the top
     * back-stack entry is popped. Exceptions are printed, not rethrown.
     */
    override fun onBackPressClicked() {
        try {
            if (requireActivity() is HomeActivity) {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            } else {
                requireActivity().supportFragmentManager.popBackStack()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing this fragment as lifecycle owner removes the callback automatically when the
        // fragment is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this, BackPressCallback(this, 15))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        try {
            android.util.Log.e("WebviewMain", "ActivityCreated")
            val args = arguments
            this.amsSimpleWebview = binding.simpleWebview
            amsSimpleWebview.setTitleHeading("Terms & Conditions")
            amsSimpleWebview.setListener(this)
            try {
                // Missing arguments throw at args!! and are caught below, leaving the page
                // unloaded.
                var url: String? = args!!.getString("url")

                if (!URLUtil.isNetworkUrl(url)) url = "http://$url"
                this.amsSimpleWebview.loadWebUrl(url!!)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getApplication(): Application {
        return requireActivity().application
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return FragmentSimpleWebViewBinding.inflate(inflater, container, false)
    }

    override fun createRepository(): InitRepository {
        return InitRepository((remoteDataSource.buildApi(ApiInterface::class.java)))
    }

    override fun getViewModelClass(): Class<DashboardViewModel> {
        return DashboardViewModel::class.java
    }
}
