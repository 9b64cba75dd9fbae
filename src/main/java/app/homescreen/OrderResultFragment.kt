package app.homescreen

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.jaldetia.android.R
import app.jaldetia.android.databinding.FragmentOrderResultBinding
import app.jaldetia.android.network.ApiInterface
import app.network.requests.SettingsRepository
import app.viewmodel.PlaceholderViewModel
import app.viewmodel2.BaseBindingFragment

/** Tells how a purchase ended: its argument "is_success" (and "show_order" false after a failure). */
class OrderResultFragment : BaseBindingFragment<PlaceholderViewModel, FragmentOrderResultBinding, SettingsRepository>() {
    override fun getViewModelClass() = PlaceholderViewModel::class.java

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentOrderResultBinding.inflate(inflater, container, false)

    override fun createRepository() = SettingsRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun getApplication(): Application = requireActivity().application

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val success = arguments?.getBoolean("is_success") == true
        binding.tvOrderResult.setText(if (success) R.string.purchase_successful else R.string.purchase_failed)
    }
}
