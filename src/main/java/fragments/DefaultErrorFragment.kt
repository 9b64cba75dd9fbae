package fragments

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.callbacks.TargetFunctionDispatcher
import app.homescreen.SplashFragment
import app.jaldetia.android.R
import app.jaldetia.android.databinding.FragmentDefaultErrorBinding
import app.jaldetia.android.network.ApiData
import app.jaldetia.android.network.ApiInterface
import app.jaldetia.android.network.ApiInventory
import app.jaldetia.android.network.models.defaultData.DefaultData
import app.network.requests.DefaultErrorRepository
import app.viewmodel.DefaultErrorViewModel
import app.viewmodel2.BaseBindingFragment
import com.google.gson.Gson

/**
 * Shown when the app's default data could not be loaded; pulling it down asks the server again,
 * and a successful retry starts the app again.
 */
class DefaultErrorFragment :
    BaseBindingFragment<DefaultErrorViewModel, FragmentDefaultErrorBinding, DefaultErrorRepository>() {

    override fun getViewModelClass() = DefaultErrorViewModel::class.java

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentDefaultErrorBinding.inflate(inflater, container, false)

    override fun createRepository() = DefaultErrorRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun getApplication(): Application = requireActivity().application

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.defaultDataLiveData.observe(viewLifecycleOwner) { TargetFunctionDispatcher(this, 26)(it) }
        binding.swipeRefresh.setOnRefreshListener {
            viewModel.fetchDefaultData("${ApiInventory.DEFAULT_BASE_URL_V2}/api/default")
        }
    }

    /** Stores the default data that arrived and hands over to the splash screen, which starts the app with it. */
    fun showDefaultData(data: DefaultData) {
        binding.swipeRefresh.isRefreshing = false
        ApiData.getInstance().setDefaultData(requireContext(), Gson().toJson(data))
        parentFragmentManager.beginTransaction().replace(R.id.container, SplashFragment()).commit()
    }
}
