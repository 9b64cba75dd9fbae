package app.homescreen

import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.LayoutInflater
import android.view.ViewGroup
import app.jaldetia.android.databinding.FragmentHomeBinding
import app.jaldetia.android.network.ApiData
import app.jaldetia.android.network.ApiInterface
import app.jaldetia.android.network.models.asyncDashboard.Value
import app.jaldetia.android.network.models.defaultData.DefaultData
import app.billing.BillingHelper
import app.jaldetia.android.ui.activities.HomeActivity
import app.utils.DynamicOptionsCallback
import app.network.requests.SettingsRepository
import app.viewmodel.NavigationTask
import app.viewmodel.PlaceholderViewModel
import app.viewmodel2.BaseBindingFragment

class HomeFragment : BaseBindingFragment<PlaceholderViewModel, FragmentHomeBinding, SettingsRepository>() {
    override fun getViewModelClass() = PlaceholderViewModel::class.java

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentHomeBinding.inflate(inflater, container, false)

    override fun createRepository() = SettingsRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun getApplication(): Application = requireActivity().application

    /** The splash's way home: the home screen lives in [HomeActivity], which takes over from here. */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        startActivity(Intent(requireContext(), HomeActivity::class.java))
        requireActivity().finish()
    }

    /** The stored default data, read when asked for. */
    val defaultData: DefaultData
        get() = ApiData.getInstance().getDefaultData(requireContext())

    /** An item tapped (ItemClickHandler) opens as a product does: its web page or the product screen. */
    fun onItemClicked(item: Value) {
        NavigationTask(6, null, this, item)()
    }

    /** Opens product [productId] through the access gate, as the list screens do: [open] once it may be seen, else [onRefused]. */
    fun openProduct(productId: Long, open: () -> Any?, onRefused: (() -> Unit)?) = BillingHelper.checkAccess(
        this, "dynamic_options", defaultData, hashMapOf("item_id" to productId.toString()), false, DynamicOptionsCallback(onRefused), open
    )
}
