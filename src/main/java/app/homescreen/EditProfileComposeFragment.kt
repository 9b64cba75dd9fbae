package app.homescreen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.jaldetia.android.databinding.FragmentEditProfileComposeBinding
import viewmodel.ProfileViewModel

/** Edit-profile screen of the compose layout; the outcome is shown in a dialog. */
class EditProfileComposeFragment : Fragment() {
    private var binding: FragmentEditProfileComposeBinding? = null

    /** The profile view model shared by the activity's screens, made on first use. */
    val viewModel: Lazy<ProfileViewModel> = activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = FragmentEditProfileComposeBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /** The view binding; only valid between onCreateView and onDestroyView. */
    fun getBinding(): FragmentEditProfileComposeBinding = binding!!

    fun showResultDialog(title: String?, message: String, buttonText: String?, isSuccess: Boolean) =
        showOutcomeDialog(this, title, message, buttonText, isSuccess)
}
