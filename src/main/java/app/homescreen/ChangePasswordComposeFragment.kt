/*
 * Gives the base binding fragment what it needs to build this screen: its view model class, its
 * inflated layout, a support repository and the activity's application. The result dialog is
 * handed to the shared outcome-dialog helper.
 */
package app.homescreen

import android.app.Application
import android.view.LayoutInflater
import android.view.ViewGroup
import app.jaldetia.android.databinding.FragmentChangePasswordComposeBinding
import app.jaldetia.android.network.ApiInterface
import app.network.requests.SupportRepository
import app.viewmodel.HomeViewModel
import app.viewmodel2.BaseBindingFragment

/** Change-password screen of the compose layout; the outcome is shown in a dialog. */
class ChangePasswordComposeFragment :
    BaseBindingFragment<HomeViewModel, FragmentChangePasswordComposeBinding, SupportRepository>() {

    override fun getViewModelClass() = HomeViewModel::class.java

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentChangePasswordComposeBinding.inflate(inflater, container, false)

    /**
     * A new repository is built on each call, on an API made by the base class's remote data
     * source.
     */
    override fun createRepository() = SupportRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun getApplication(): Application = requireActivity().application

    /**
     * Hands all four values unchanged to showOutcomeDialog, with this fragment as the host.
     */
    fun showResultDialog(title: String?, message: String, buttonText: String?, isSuccess: Boolean) =
        showOutcomeDialog(this, title, message, buttonText, isSuccess)
}
