package app.homescreen

import android.app.Application
import android.view.LayoutInflater
import android.view.ViewGroup
import app.jaldetia.android.databinding.FragmentLoginBinding
import app.jaldetia.android.network.ApiInterface
import app.network.requests.SettingsRepository
import app.viewmodel.PlaceholderViewModel
import app.viewmodel2.BaseBindingFragment

class LoginFragment : BaseBindingFragment<PlaceholderViewModel, FragmentLoginBinding, SettingsRepository>() {
    override fun getViewModelClass() = PlaceholderViewModel::class.java

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentLoginBinding.inflate(inflater, container, false)

    override fun createRepository() = SettingsRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun getApplication(): Application = requireActivity().application

    /** What a bookmark tap that asked for this sign-in does once it succeeds: (post id, add). */
    private var loginSuccessCallback: ((String, Boolean) -> Unit)? = null

    /** What a wishlist tap that asked for this sign-in does once it succeeds: (product id, add). */
    var onLoginResult: ((String, Boolean) -> Unit)? = null

    fun setLoginSuccessCallback(loginSuccessCallback: (itemId: String, bookmarkAction: Boolean) -> Unit) {
        this.loginSuccessCallback = loginSuccessCallback
    }
}
