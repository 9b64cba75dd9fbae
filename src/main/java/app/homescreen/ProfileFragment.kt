/*
 * Fills the profile screen from a fetch that repeats while the view is started, and stores each
 * profile it receives. onViewCreated sets up the title bar and the links to edit profile and
 * orders. It then observes profileResult and launches FetchAndClearJob, which puts its result
 * there; the observer writes the name and email and saves the profile as JSON. Failures show the
 * no-internet message or a toast.
 */
package app.homescreen

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.jaldetia.android.R
import app.jaldetia.android.databinding.FragmentProfileBinding
import app.jaldetia.android.network.ApiData
import app.jaldetia.android.network.ApiInterface
import app.jaldetia.android.network.Resource
import app.jaldetia.android.network.models.userProfile.UserProfileData
import app.network.requests.SupportRepository
import app.viewmodel.FetchAndClearJob
import app.viewmodel.HomeViewModel
import app.viewmodel2.BaseBindingFragment
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.AMSTitleBarListener
import com.google.gson.Gson
import kotlinx.coroutines.launch

/**
 * The signed-in user's profile as the server keeps it (name and email), stored as the app's
 * profile data; edit profile opens from here.
 */
class ProfileFragment : BaseBindingFragment<HomeViewModel, FragmentProfileBinding, SupportRepository>(),
    AMSTitleBarListener {
    override fun getViewModelClass() = HomeViewModel::class.java

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentProfileBinding.inflate(inflater, container, false)

    override fun createRepository() = SupportRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun getApplication(): Application = requireActivity().application

    /**
     * The back button, and any other left button, goes to the shared handleLeftButton.
     */
    override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) = handleLeftButton(leftButton, this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.amsTitleBar.setTitleBarHeading(getString(R.string.profile))
        binding.amsTitleBar.setTitleBarListener(this)
        binding.amsTitleBar.setLeftButton(AMSTitleBar.LeftButtonType.BACK)
        binding.tvEditProfile.setOnClickListener { openFragment(EditProfileFragment()) }
        binding.tvOrders.setOnClickListener { openFragment(OrdersFragment()) }
        // The observer is registered before the fetch starts, so a result is not missed.
        viewModel.profileResult.observe(viewLifecycleOwner) { result ->
            when (result) {
                is Resource.Success<*> -> {
                    // A Success is taken to carry a UserProfileData, as the cast requires.
                    val profile = result.value as UserProfileData
                    // Each fetched profile replaces the stored profile data, as Gson JSON.
                    ApiData.getInstance().setUserProfileData(requireContext(), Gson().toJson(profile))
                    // Null name parts are dropped before joining, so a first name without a last
                    // name shows with no trailing space.
                    binding.tvName.text = listOfNotNull(profile.first_name, profile.last_name).joinToString(" ")
                    binding.tvEmail.text = profile.email
                }
                is Resource.Failure -> if (result.isNetworkError) toastNoInternet(viewModel) else
                    Toast.makeText(requireContext(), result.message ?: getString(R.string.somethingWentWrong), Toast.LENGTH_SHORT).show()
            }
        }
        val context = requireContext()
        val login = ApiData.getInstance().getLoginData(context)
        // Becomes "" when any link in the chain from api_version_info to apiUrl is missing.
        val url = ApiData.getInstance().getDefaultData(context).api_version_info?.api_ams_wc_get_user_profile?.apiUrl.orEmpty()
        // FetchAndClearJob clears its result at once, so it runs only while the view observes.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The header is "<token_type> <access_token>", for example "Bearer abc".
                // repeatOnLifecycle cancels this block on stop and starts it again on each return
                // to STARTED, so the profile is fetched again then.
                FetchAndClearJob(viewModel, url, "${login.token_type} ${login.access_token}").run()
            }
        }
    }
}
