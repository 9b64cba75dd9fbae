/*
 * A getting-started screen built on BaseBindingFragment. It tells the base class how to inflate
 * FragmentGettingStartedBinding, which view model class to use (SplashViewModel, imported as
 * DashboardViewModel), which Application to pass and how to build its repository. Once the view
 * exists, it wires the continue and skip controls to GettingStartedClickListener with actions 0
 * and 1. It also hides the all-apps image when the host is AuthActivity.
 */
package app.homescreen

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.jaldetia.android.databinding.FragmentGettingStartedBinding
import app.jaldetia.android.network.ApiInterface
import app.jaldetia.android.ui.activities.AuthActivity
import app.network.requests.InitRepository
import app.base.CoroutineUtils
import app.viewmodel.SplashViewModel as DashboardViewModel
import app.viewmodel2.BaseBindingFragment

class GettingStartedFragment :
    BaseBindingFragment<DashboardViewModel, FragmentGettingStartedBinding, InitRepository>() {
    override fun inflateBinding(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?
    ): ViewBinding {
        // The fragment framework adds the returned view to the container, so the view is not
        // attached here.
        return FragmentGettingStartedBinding.inflate(layoutInflater, viewGroup, false)
    }


    override fun getViewModelClass(): Class<*> {
        return DashboardViewModel::class.java
    }

    override fun getApplication(): Application {
        return requireActivity().application
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnContinue.setOnClickListener(
            GettingStartedClickListener(
                this,
                0
            )
        )
        binding.tvSkip.setOnClickListener(
            GettingStartedClickListener(
                this,
                1
            )
        )
        // The type check guards the cast, because only AuthActivity is known to expose mBinding.
        if (requireActivity() is AuthActivity) {
            (requireActivity() as AuthActivity).mBinding.imgAllApps.visibility = View.GONE
        }
    }

    /**
     * Returns an InitRepository over the ApiInterface that remoteDataSource builds.
     */
    override fun createRepository(): CoroutineUtils {
        return InitRepository(remoteDataSource.buildApi(ApiInterface::class.java))
    }
}
