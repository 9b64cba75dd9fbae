/*
 * Screen that sends the user's current and new password to the change-password endpoint and reacts
 * to the answer. onViewCreated first loads the stored default and login data, then sets up the
 * title bar with a back button, the save button and an observer on the view model's
 * bookingsResult. The save click calls loadWithToken, and the reply arrives through that observer.
 * A success leaves the screen. A failure shows a no-internet toast or goes to a dispatcher. The
 * four overrides at the end give the base fragment its view model class, repository, binding and
 * application.
 */
package app.homescreen

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.Observer
import app.callbacks.TargetFunctionDispatcher
import androidx.viewbinding.ViewBinding
import app.jaldetia.android.R
import app.jaldetia.android.databinding.FragmentChangePasswordBinding
import app.jaldetia.android.network.ApiData
import app.jaldetia.android.network.ApiInterface
import app.jaldetia.android.network.Resource
import app.jaldetia.android.network.models.defaultData.DefaultData
import app.jaldetia.android.network.models.login.LoginData
import app.network.requests.SupportRepository
import app.viewmodel.HomeViewModel
import app.viewmodel2.BaseBindingFragment
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.AMSTitleBarListener

class ChangePasswordFragment : BaseBindingFragment<HomeViewModel, FragmentChangePasswordBinding, SupportRepository>(),
    AMSTitleBarListener {
    /**
     * Both are lateinit and set in onViewCreated before the save listener exists, so reading
     * either earlier throws UninitializedPropertyAccessException.
     */
    lateinit var defaultData : DefaultData
    lateinit var loginData : LoginData

    override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) {
        // Left-button taps, here only the back button set below, go to handleLeftButton with this
        // fragment.
        handleLeftButton(leftButton, this)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // get default data and login data
        defaultData = ApiData.instance.getDefaultData(requireContext())
        loginData = ApiData.instance.getLoginData(requireContext())


        // set title text
        binding.amsTitleBar.setTitleBarHeading(getString(R.string.change_password))
        binding.amsTitleBar.setTitleBarListener(this)
        binding.amsTitleBar.setLeftButton(AMSTitleBar.LeftButtonType.BACK)


        binding.btnSave.setOnClickListener{
            // The password pair goes as a map. The auth value is token type, one space, then
            // access token. The URL falls back to an empty string if any link in the version-info
            // chain is null.
            viewModel.loadWithToken(
                defaultData.api_version_info?.api_ams_wc_post_change_password?.apiUrl.orEmpty(),
                "${loginData.token_type} ${loginData.access_token}",
                hashMapOf<String, Any>(
                    "current_password" to binding.etCurrentPassword.text.toString(),
                    "new_password" to binding.etNewPassword.text.toString()
                )
            )
        }


        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so no
        // toast or pop runs against a dead view.
        viewModel.bookingsResult.observe(viewLifecycleOwner, Observer { result ->
            when (result) {
                is Resource.Success<*> -> {
                    // The server answers with the number of passwords changed.
                    val changedCount : Int = result.value as Int
                    // Only a value of exactly 1 shows the toast and pops the back stack; any other
                    // number leaves the screen open and silent.
                    if(changedCount == 1){
                        Toast.makeText(requireContext(), getString(R.string.successfull), Toast.LENGTH_SHORT).show()
                        popBackStack()
                    }
                }

                is Resource.Failure -> {
                    // Network failures are told as such; the server's refusal (a wrong current
                    // password) shows its message.
                    if (result.isNetworkError) {
                        toastNoInternet(viewModel)
                    } else {
                        // Non-network failures are passed, with this fragment and the fixed number
                        // 22, to a TargetFunctionDispatcher that is then invoked on the failure.
                        TargetFunctionDispatcher(this, 22)(result)
                    }
                }
            }
        })
    }


    override fun getViewModelClass(): Class<HomeViewModel> {
        return HomeViewModel::class.java

    }

    override fun createRepository(): SupportRepository {
        // Each call builds a fresh SupportRepository over an ApiInterface made by
        // remoteDataSource.
        return SupportRepository(
            remoteDataSource.buildApi(
                ApiInterface::class.java
            )
        )
    }

    override fun inflateBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): ViewBinding {
        // attachToParent is false because the fragment framework attaches the returned root view
        // itself.
        return FragmentChangePasswordBinding.inflate(inflater, container, false)
    }

    override fun getApplication(): Application {
        return requireActivity().application
    }
}
