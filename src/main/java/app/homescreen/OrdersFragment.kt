package app.homescreen

import android.app.Application
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.jaldetia.android.databinding.FragmentOrdersBinding
import app.jaldetia.android.network.ApiInterface
import app.network.requests.PremiumOrderRepository
import app.viewmodel.MyOrdersViewModel
import app.viewmodel2.BaseBindingFragment

/** The signed-in user's orders, loaded page by page by [MyOrdersViewModel]. */
class OrdersFragment : BaseBindingFragment<MyOrdersViewModel, FragmentOrdersBinding, PremiumOrderRepository>() {
    override fun getViewModelClass() = MyOrdersViewModel::class.java

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentOrdersBinding.inflate(inflater, container, false)

    override fun createRepository() = PremiumOrderRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun getApplication(): Application = requireActivity().application

    /** Shows the "no orders" message in place of the list when [show]. */
    fun showEmptyView(show: Boolean) {
        binding.tvNoOrders.visibility = if (show) View.VISIBLE else View.GONE
    }
}
