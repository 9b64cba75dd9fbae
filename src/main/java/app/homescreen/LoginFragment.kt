package app.homescreen

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.jaldetia.android.R
import app.jaldetia.android.databinding.FragmentLoginBinding
import app.jaldetia.android.network.ApiData
import app.jaldetia.android.network.ApiInterface
import app.jaldetia.android.network.Resource
import app.jaldetia.android.ui.activities.HomeActivity
import app.network.requests.UserRepository
import app.viewmodel.LoginJob
import app.viewmodel.AuthCookiesJob
import app.viewmodel.LoginViewModel
import app.viewmodel.PendingActionViewModel
import app.viewmodel.registerCoroutine
import app.viewmodel.verifyUserCoroutine
import app.viewmodel2.BaseBindingFragment
import com.google.gson.JsonObject
import kotlinx.coroutines.launch

/**
 * The sign-in screen, opened by the splash's login-first route and by the login gates. It signs in
 * with a user name (or email) and password, or registers them once the server finds the name free;
 * the server's session is then stored, its cookies handed to the web views, and the gate's callback
 * runs with the item and action of its arguments (from the splash, home opens instead).
 */
class LoginFragment : BaseBindingFragment<LoginViewModel, FragmentLoginBinding, UserRepository>() {
    override fun getViewModelClass() = LoginViewModel::class.java

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentLoginBinding.inflate(inflater, container, false)

    override fun createRepository() = UserRepository(remoteDataSource.buildApi(ApiInterface::class.java), getApplication())

    override fun getApplication(): Application = requireActivity().application

    private val pendingActionViewModel: PendingActionViewModel by activityViewModels()

    /** What a bookmark tap that asked for this sign-in does once it succeeds: (post id, add). */
    private var loginSuccessCallback: ((String, Boolean) -> Unit)? = null

    /** What a wishlist tap that asked for this sign-in does once it succeeds: (product id, add). */
    var onLoginResult: ((String, Boolean) -> Unit)? = null

    fun setLoginSuccessCallback(loginSuccessCallback: (itemId: String, bookmarkAction: Boolean) -> Unit) {
        this.loginSuccessCallback = loginSuccessCallback
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val urls = ApiData.getInstance().getDefaultData(requireContext()).api_version_info
        binding.btnLogin.setOnClickListener {
            val (name, password) = fields() ?: return@setOnClickListener
            val credentials = hashMapOf("username" to name, "password" to password)
            lifecycleScope.launch { LoginJob(viewModel, urls?.api_ams_wc_post_login?.apiUrl.orEmpty(), credentials).run() }
        }
        // Registering first asks whether the name is free, then registers it with the password.
        binding.btnRegister.setOnClickListener {
            val (name, _) = fields() ?: return@setOnClickListener
            lifecycleScope.launch { verifyUserCoroutine(viewModel, urls?.api_ams_wc_post_verify_user?.apiUrl.orEmpty(), name) }
        }
        viewModel.verifyResult.observe(viewLifecycleOwner) { result ->
            when (result) {
                is Resource.Success<*> -> fields()?.let { (name, password) ->
                    lifecycleScope.launch { registerCoroutine(viewModel, urls?.api_ams_wc_post_register?.apiUrl.orEmpty(), name, password) }
                }
                is Resource.Failure -> showError(result)
            }
        }
        viewModel.loginResult.observe(viewLifecycleOwner, ::onSession)
        viewModel.registerResult.observe(viewLifecycleOwner, ::onSession)
        // The cookies are kept for the store's pages when they come; sign-in ends either way.
        viewModel.cookiesResult.observe(viewLifecycleOwner) { result ->
            if (result == null) return@observe
            val homeUrl = ApiData.getInstance().getDefaultData(requireContext()).home_url
            (result as? Resource.Success<*>)?.value?.let { cookies ->
                (cookies as List<*>).forEach { CookieManager.getInstance().setCookie(homeUrl, it.toString()) }
            }
            finishLogin()
        }
    }

    /** The two fields, or null after saying which one is empty. */
    private fun fields(): Pair<String, String>? {
        val name = binding.etUsername.text.toString().trim()
        val password = binding.etPassword.text.toString()
        val missing = when {
            name.isEmpty() -> R.string.please_enter_username
            password.isEmpty() -> R.string.please_enter_password
            else -> return name to password
        }
        Toast.makeText(requireContext(), missing, Toast.LENGTH_SHORT).show()
        return null
    }

    /** A sign-in or registration answer: the session is stored and its cookies fetched, or the server's refusal shown. */
    private fun onSession(result: Any?) {
        when (result) {
            is Resource.Success<*> -> {
                val context = requireContext()
                ApiData.getInstance().setLoginData(context, (result.value as JsonObject).toString())
                context.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).edit()
                    .putBoolean("isLoggedIn", true).apply()
                val login = ApiData.getInstance().getLoginData(context)
                val url = ApiData.getInstance().getDefaultData(context).api_version_info?.api_ams_wc_get_auth_cookies?.apiUrl.orEmpty()
                lifecycleScope.launch { AuthCookiesJob(viewModel, url, "${login.token_type} ${login.access_token}").run() }
            }
            is Resource.Failure -> showError(result)
        }
    }

    /**
     * Tells the screens that wait for a sign-in, then goes back to the screen that asked for it and
     * runs its callback with the arguments' item and action; from the splash, home opens.
     */
    private fun finishLogin() {
        pendingActionViewModel.loginCompleted.value = true
        val activity = requireActivity()
        if (activity !is HomeActivity) {
            navigateTo(HomeFragment())
            return
        }
        val args = arguments ?: Bundle()
        activity.supportFragmentManager.popBackStackImmediate()
        args.getString("wishlist_product_id")?.let { onLoginResult?.invoke(it, args.getBoolean("wishlist_action")) }
        args.getString("bookmark_item_id")?.let { loginSuccessCallback?.invoke(it, args.getBoolean("bookmark_action")) }
    }
}
