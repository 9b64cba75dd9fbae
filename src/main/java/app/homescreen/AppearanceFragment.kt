/*
 * Shows a light/default/dark appearance picker built from the base library's appearance view, with
 * a back title bar and the app version. The current choice is read from the "api_theme" key in the
 * "CMS_SHARED_PREFERENCES" preferences and mapped to a color mode so it can be preselected.
 * Tapping a mode writes its code back under the same key and leaves the screen. That key is the
 * only state the reader and the click handler share, so the codes written and the codes read back
 * must stay in step.
 */
package app.homescreen

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

import app.jaldetia.android.R
import app.jaldetia.android.databinding.FragmentAppearanceBinding
import app.jaldetia.android.network.API
import app.jaldetia.android.network.ApiInterface

import app.network.requests.InitRepository
import app.base.CoroutineUtils
import app.utils.ColorHelper
import app.viewmodel.SplashViewModel as DashboardViewModel
import app.viewmodel2.BaseBindingFragment

import com.appmysite.baselibrary.appearance.AMSAppearanceValue
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.utils.AMSColorUtils

class AppearanceFragment : BaseBindingFragment<DashboardViewModel, FragmentAppearanceBinding, InitRepository>() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding.amsAppearanceView){
            val appearanceData = AMSAppearanceValue().apply {
                titleBarLeftButton = AMSTitleBar.LeftButtonType.BACK
                titleHeading = "Appearance"
                // When nothing is saved, getString returns the "" default, so a first visit
                // preselects DEFAULT.
                var currentColorMode = with(ColorHelper){
                    requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).getString("api_theme", "").toString()
                }
                // Besides the library's status strings, the values saved below ("0" light, "1"
                // dark, "" default) read back as their modes. Any other value falls back to light.
                selectedAppearance = when(currentColorMode){
                    "0" -> AMSColorUtils.ColorMode.LIGHT
                    "1" -> AMSColorUtils.ColorMode.DARK
                    "" -> AMSColorUtils.ColorMode.DEFAULT
                    AMSColorUtils.ColorMode.LIGHT.statusString -> AMSColorUtils.ColorMode.LIGHT
                    AMSColorUtils.ColorMode.DARK.statusString -> AMSColorUtils.ColorMode.DARK
                    AMSColorUtils.ColorMode.DEFAULT.statusString -> AMSColorUtils.ColorMode.DEFAULT
                    else -> AMSColorUtils.ColorMode.LIGHT
                }
                // The label is built from API.APP_CODE_VERSION with a "Version " prefix, so it
                // shows, for example, "Version 12" for a code of 12.
                version = "Version ${API.APP_CODE_VERSION}"
            }
            // The modes and the titles are passed in the same LIGHT, DEFAULT, DARK order, so
            // reordering one list means reordering the other.
            createAppearanceView(
                appearanceData = appearanceData,
                appearanceList = listOf(
                    AMSColorUtils.ColorMode.LIGHT,
                    AMSColorUtils.ColorMode.DEFAULT,
                    AMSColorUtils.ColorMode.DARK
                ),
                titleList = listOf(getString(R.string.light),getString(R.string.default_),getString(R.string.dark)),
                onAppearanceClickListener = { appearance ->
                    val selectedApp = when(appearance){
                        // Any mode other than these three is stored as "", which reads back as
                        // DEFAULT on the next visit. The write uses apply, so the in-memory
                        // preferences change at once and the screen pops right after.
                        AMSColorUtils.ColorMode.LIGHT -> "0"
                        AMSColorUtils.ColorMode.DARK -> "1"
                        AMSColorUtils.ColorMode.DEFAULT -> ""
                        else -> ""
                    }
                    requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                        .edit().putString("api_theme", selectedApp).apply()
                    popBackStack()
                },
                onBackClickListener = {
                    popBackStack()
                }
            )
        }
    }

    override fun getApplication(): Application {
        return requireActivity().application
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return FragmentAppearanceBinding.inflate(inflater, container, false)
    }

    /**
     * The repository wraps the API service that remoteDataSource builds from ApiInterface, and it
     * is returned as its CoroutineUtils supertype.
     */
    override fun createRepository(): CoroutineUtils {

        return InitRepository(
            remoteDataSource.buildApi(
                ApiInterface::class.java
            )
        )
    }

    /**
     * SplashViewModel is imported under the alias DashboardViewModel, so this is the view model
     * class the base fragment resolves.
     */
    override fun getViewModelClass(): Class<DashboardViewModel> {
        return DashboardViewModel::class.java
    }
}
