package app.homescreen

import android.app.Application
import android.view.LayoutInflater
import android.view.ViewGroup
import app.jaldetia.android.databinding.FragmentMyAppsBinding
import app.jaldetia.android.network.ApiInterface
import app.network.requests.MyAppsRepository
import app.viewmodel.OrdersViewModel
import app.viewmodel2.BaseBindingFragment

/** The "my apps" screen: the list of the user's apps (FragmentMyAppsBinding.amsMyApp). */
class ReviewListFragment : BaseBindingFragment<OrdersViewModel, FragmentMyAppsBinding, MyAppsRepository>() {
    override fun getViewModelClass() = OrdersViewModel::class.java

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentMyAppsBinding.inflate(inflater, container, false)

    override fun createRepository() = MyAppsRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun getApplication(): Application = requireActivity().application
}
