/*
 * Prefills three text fields from the stored profile. On save, the trimmed values and the stored
 * login's token are posted to the profile URL taken from the default data, through a request job
 * on this screen's own ContentViewModel. That view model's detailLive result goes to
 * TargetFunctionDispatcher. The shared ProfileViewModel is exposed as a Lazy holder rather than as
 * a delegated property.
 */
package app.homescreen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.callbacks.TargetFunctionDispatcher
import app.jaldetia.android.databinding.FragmentEditProfileBinding
import app.jaldetia.android.network.ApiData
import app.jaldetia.android.network.ApiInterface
import app.jaldetia.android.network.RemoteDataSource
import app.network.requests.AuthRepository
import app.viewmodel.ContentViewModel
import app.viewmodel.MapRequestJob
import app.viewmodel2.ViewModelFactory
import kotlinx.coroutines.launch
import viewmodel.ProfileViewModel

/**
 * Edit-profile screen: the stored profile's name and email, sent to the server on save; once the
 * server keeps them, the shared ProfileViewModel is told and the screen closes (TargetFunctionDispatcher 27).
 */
class EditProfileFragment : Fragment() {
    private var binding: FragmentEditProfileBinding? = null

    /** The profile view model shared by the activity's screens, made on first use. */
    val viewModel: Lazy<ProfileViewModel> = activityViewModels()

    /**
     * This view model is scoped to this fragment, not to the activity, so the request's result is
     * kept only for this screen.
     */
    private val contentViewModel: ContentViewModel by viewModels {
        // The factory lambda runs when the view model is first created, and it makes a new
        // RemoteDataSource of its own.
        ViewModelFactory(AuthRepository(RemoteDataSource().buildApi(ApiInterface::class.java)), requireActivity().application)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = FragmentEditProfileBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = getBinding()
        val context = requireContext()
        // With no stored profile the fields stay empty, and save still sends whatever the user
        // types.
        ApiData.getInstance().getUserProfileData(context)?.let { profile ->
            binding.etFirstName.setText(profile.first_name)
            binding.etLastName.setText(profile.last_name)
            binding.etEmail.setText(profile.email)
        }
        binding.btnSave.setOnClickListener {
            binding.progressBar.visibility = View.VISIBLE
            val login = ApiData.getInstance().getLoginData(context)
            // A missing API version info or profile entry gives an empty URL, not null, so the job
            // is still launched.
            val url = ApiData.getInstance().getDefaultData(context).api_version_info?.api_ams_wc_get_user_profile?.apiUrl.orEmpty()
            // Each value is trimmed, so a field holding only spaces is sent as an empty string.
            val params = hashMapOf(
                "first_name" to binding.etFirstName.text.toString().trim(),
                "last_name" to binding.etLastName.text.toString().trim(),
                "email" to binding.etEmail.text.toString().trim()
            )
            // The header joins the token type and the access token with one space; for example,
            // type Bearer and token abc give "Bearer abc".
            lifecycleScope.launch { MapRequestJob(contentViewModel, url, "${login.token_type} ${login.access_token}", params).run() }
        }
        // The observer is tied to the view's lifecycle, so results that arrive after onDestroyView
        // are not delivered while the binding is null.
        contentViewModel.detailLive.observe(viewLifecycleOwner) { TargetFunctionDispatcher(this, 27)(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the view hierarchy be collected while the fragment itself
        // lives on, for example on the back stack.
        binding = null
    }

    /** The view binding; only valid between onCreateView and onDestroyView. */
    fun getBinding(): FragmentEditProfileBinding = binding!!
}
