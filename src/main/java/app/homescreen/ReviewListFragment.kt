/*
 * Shows a paged list in amsMyApp and handles sign-out for it. onViewCreated registers this
 * fragment with the view model, collects pagedData into the list, and observes the logout result
 * through UiCallbacks mode 2. The logout button runs logOutAdmin in the view's scope.
 */
package app.homescreen

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.jaldetia.android.databinding.FragmentMyAppsBinding
import app.jaldetia.android.network.ApiInterface
import app.network.requests.MyAppsRepository
import app.viewmodel.MyAppsViewModel
import app.viewmodel.logOutAdmin
import app.viewmodel2.BaseBindingFragment
import com.appmysite.baselibrary.myapps.AMSMyAppListener
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The "my apps" screen of demo builds: the apps of the maker's account this device is signed in
 * to (FragmentMyAppsBinding.amsMyApp), and the admin sign-out.
 */
class ReviewListFragment : BaseBindingFragment<MyAppsViewModel, FragmentMyAppsBinding, MyAppsRepository>(), AMSMyAppListener {
    override fun getViewModelClass() = MyAppsViewModel::class.java

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentMyAppsBinding.inflate(inflater, container, false)

    override fun createRepository() = MyAppsRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun getApplication(): Application = requireActivity().application

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Gives the view model a reference to this fragment.
        viewModel.myAppsFragment = this
        binding.amsMyApp.setListener(this)
        // collectLatest cancels a submitData still running when newer PagingData arrives.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.pagedData.collectLatest { binding.amsMyApp.submitData(it) } }
        // A sign-out that the server made shows the list again (UiCallbacks 2).
        viewModel._logoutLiveData.observe(viewLifecycleOwner, Observer(UiCallbacks(this, 2)))
    }

    override fun onLogoutClicked() {
        // Nothing is done here with the result; it arrives through _logoutLiveData, observed
        // above.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.logOutAdmin() }
    }

    /**
     * Reloads the list through amsMyApp's onRefreshApps.
     */
    fun refreshReviews() = binding.amsMyApp.onRefreshApps()
}
