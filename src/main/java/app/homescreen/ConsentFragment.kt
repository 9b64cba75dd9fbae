/*
 * Fills the form's title, description and both button labels from the stored default data's theme
 * add-ons, then wires the buttons. Accept writes a true "consentData" flag to the private
 * preferences and then calls onAccept; Close finishes the hosting activity. If onAccept is still
 * null when Accept is tapped, only the flag is stored and the screen stays.
 */
package app.homescreen

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.jaldetia.android.databinding.FragmentConsentBinding
import app.jaldetia.android.network.ApiData
import app.jaldetia.android.network.ApiInterface
import app.network.requests.SettingsRepository
import app.viewmodel.PlaceholderViewModel
import app.viewmodel2.BaseBindingFragment

/** The store's consent form, which the splash shows before it goes on: Accept keeps the consent, Close leaves the app. */
class ConsentFragment : BaseBindingFragment<PlaceholderViewModel, FragmentConsentBinding, SettingsRepository>() {
    /** Where the splash goes on once the form is accepted. */
    var onAccept: (() -> Unit)? = null

    override fun getViewModelClass() = PlaceholderViewModel::class.java

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentConsentBinding.inflate(inflater, container, false)

    override fun createRepository() = SettingsRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun getApplication(): Application = requireActivity().application

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // If the theme, its add-ons, the consent feature or its data is null, the method returns
        // here. The layout's own texts then stay, and neither button gets a listener.
        val form = ApiData.getInstance().getDefaultData(requireContext()).theme?.subscription_add_ons?.consent_form_feature?.data ?: return
        binding.tvTitle.text = form.form_title
        binding.tvDescription.text = form.form_description
        binding.btnAccept.text = form.consent_form_accept_button_text
        binding.btnClose.text = form.consent_form_close_button_text
        binding.btnAccept.setOnClickListener {
            // apply() writes to disk in the background, but the flag is already set in memory
            // before onAccept runs, so later reads in this process see it.
            requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).edit()
                .putBoolean("consentData", true).apply()
            onAccept?.invoke()
        }
        binding.btnClose.setOnClickListener { requireActivity().finish() }
    }
}
