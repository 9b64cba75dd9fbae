/*
 * Supplies only the base fragment's hooks: the placeholder view model, the FragmentStoreBinding
 * layout and a SettingsRepository over the ApiInterface client, with no view logic of its own.
 */
package app.homescreen

import android.app.Application
import android.view.LayoutInflater
import android.view.ViewGroup
import app.jaldetia.android.databinding.FragmentStoreBinding
import app.jaldetia.android.network.ApiInterface
import app.network.requests.SettingsRepository
import app.viewmodel.PlaceholderViewModel
import app.viewmodel2.BaseBindingFragment

class StoreFragment : BaseBindingFragment<PlaceholderViewModel, FragmentStoreBinding, SettingsRepository>() {
    override fun getViewModelClass() = PlaceholderViewModel::class.java

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentStoreBinding.inflate(inflater, container, false)

    override fun createRepository() = SettingsRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    /**
     * The application comes from the host activity, so the fragment must be attached when this is
     * called.
     */
    override fun getApplication(): Application = requireActivity().application
}
