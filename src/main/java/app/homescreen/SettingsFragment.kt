/*
 * Builds the settings screen at run time as a column of tappable text rows in settingsList, one
 * addRow call per row in the order shown. The signed-in rows are appended only when
 * BookmarkRepository reports a login. Each row's click runs its own lambda: most open another
 * fragment, the language row shows a picker that stores and applies the choice, and sign-out
 * relaunches the app through BaseActivity. Account deletion is split in two: deleteAccount
 * launches DeleteAccountJob on the view model, while the extrasResult observer registered in
 * onViewCreated turns a Success into a relaunch and a Failure into a toast.
 */
package app.homescreen

import android.app.AlertDialog
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import app.jaldetia.android.R
import app.jaldetia.android.base.BaseActivity
import app.jaldetia.android.databinding.FragmentSettingsBinding
import app.jaldetia.android.network.ApiData
import app.jaldetia.android.network.ApiInterface
import app.jaldetia.android.network.Resource
import app.network.requests.BookmarkRepository
import app.network.requests.SupportRepository
import app.viewmodel.DeleteAccountJob
import app.viewmodel.HomeViewModel
import app.viewmodel2.BaseBindingFragment
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.AMSTitleBarListener
import kotlinx.coroutines.launch

/**
 * The settings: appearance, the app's language and the terms page; signed in, also change password,
 * delete account (after a confirmation) and sign out.
 */
class SettingsFragment : BaseBindingFragment<HomeViewModel, FragmentSettingsBinding, SupportRepository>(),
    AMSTitleBarListener {
    override fun getViewModelClass() = HomeViewModel::class.java

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentSettingsBinding.inflate(inflater, container, false)

    override fun createRepository() = SupportRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun getApplication(): Application = requireActivity().application

    /**
     * Left-button taps go to the shared handleLeftButton, with this fragment passed as the screen
     * to act on.
     */
    override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) = handleLeftButton(leftButton, this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.amsTitleBar.setTitleBarHeading(getString(R.string.settings))
        binding.amsTitleBar.setTitleBarListener(this)
        binding.amsTitleBar.setLeftButton(AMSTitleBar.LeftButtonType.BACK)
        // A missing theme, app_settings or general_settings level makes this null, and the terms
        // row then passes a null url argument.
        val generalSettings = ApiData.getInstance().getDefaultData(requireContext()).theme?.app_settings?.general_settings
        addRow(R.string.appearance) { openFragment(AppearanceFragment()) }
        addRow(R.string.language) { chooseLanguage() }
        addRow(R.string.terms_and_conditions) {
            openFragment(TermsWebViewFragment().apply { arguments = bundleOf("url" to generalSettings?.terms_and_conditions_url) })
        }
        if (BookmarkRepository.isLoggedIn(requireContext())) {
            addRow(R.string.change_password) { openFragment(ChangePasswordFragment()) }
            // The delete row does not send a request itself; it builds UiCallbacks with kind 11
            // and invokes it with 0, while deleteAccount is the separate call that sends the
            // request.
            addRow(R.string.delete_account) { UiCallbacks(this, 11)(0) }
            addRow(R.string.sign_out) { (requireActivity() as BaseActivity).launchApp() }
        }
        // A deleted account ends the session as signing out does.
        viewModel.extrasResult.observe(viewLifecycleOwner) { result ->
            when (result) {
                is Resource.Success<*> -> (requireActivity() as BaseActivity).launchApp()
                is Resource.Failure -> if (result.isNetworkError) toastNoInternet(viewModel) else
                    Toast.makeText(requireContext(), result.message ?: getString(R.string.somethingWentWrong), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * The positive button runs onPositive only when one is given, and a null negative label leaves
     * the negative button out, so the dialog then offers a single button.
     */
    fun showAlertDialog(title: String, msg: String, positive: String, negative: String?, onPositive: ConfirmAction?) {
        AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setMessage(msg)
            .setPositiveButton(positive) { _, _ -> onPositive?.invoke() }
            .apply { if (negative != null) setNegativeButton(negative, null) }
            .show()
    }

    /** Deletes the signed-in user's account on the server. */
    fun deleteAccount() {
        val context = requireContext()
        val login = ApiData.getInstance().getLoginData(context)
        val url = ApiData.getInstance().getDefaultData(context).api_version_info?.api_ams_wc_get_user_profile?.apiUrl.orEmpty()
        // The Authorization header value joins the stored token type and access token with a
        // space, for example "Bearer abc123"; the job runs in the fragment's lifecycleScope, not
        // the view's.
        lifecycleScope.launch { DeleteAccountJob(viewModel, url, "${login.token_type} ${login.access_token}", "Authorization").run() }
    }

    /** The languages the server offers; the one picked is stored and applied to the app. */
    private fun chooseLanguage() {
        val languages = BookmarkRepository.getLanguageModels()
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.language)
            .setItems(languages.map { it.name }.toTypedArray()) { _, which ->
                val language = languages[which]
                // The name and code are written to preferences before applyLanguage runs, so the
                // stored choice is already in place when the language is applied.
                requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).edit()
                    .putString("selected_language_name", language.name)
                    .putString("selected_language_code", language.code)
                    .apply()
                (requireActivity() as BaseActivity).applyLanguage(language.code)
            }
            .show()
    }

    /**
     * Appends a TextView row to settingsList, so rows keep call order; the padding values are raw
     * pixels (48 horizontal, 36 vertical), not dp.
     */
    private fun addRow(text: Int, onClick: () -> Unit) {
        binding.settingsList.addView(TextView(requireContext()).apply {
            setText(text)
            setPadding(48, 36, 48, 36)
            setOnClickListener { onClick() }
        })
    }
}
