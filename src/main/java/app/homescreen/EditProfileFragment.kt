package app.homescreen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.jaldetia.android.databinding.FragmentEditProfileBinding
import viewmodel.ProfileViewModel

/** Edit-profile screen; once saved, the shared ProfileViewModel is told. */
class EditProfileFragment : Fragment() {
    private var binding: FragmentEditProfileBinding? = null

    /** The profile view model shared by the activity's screens, made on first use. */
    val viewModel: Lazy<ProfileViewModel> = activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = FragmentEditProfileBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /** The view binding; only valid between onCreateView and onDestroyView. */
    fun getBinding(): FragmentEditProfileBinding = binding!!
}
