/*
 * Shows the result screen after an order attempt, choosing a success or failure picture, label and
 * message from the "is_success" argument. On success it also clears the saved billing and shipping
 * entries, empties the cart and signals the activity-scoped form and cart-rewards view models.
 * Each visible text is first set from a string resource and then passed, with a
 * TransactionTextSetter, to the language library for a localized version. Theme colors and any
 * available dynamic fonts are applied after the texts. The back button, the home text and the
 * action button all call selectBottomItem(0) on HomeActivity.
 */
package app.homescreen

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.compose.ui.graphics.toArgb
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBinding

import app.jaldetia.android.R
import app.jaldetia.android.databinding.FragmentTransactionBinding
import app.jaldetia.android.network.ApiData
import app.jaldetia.android.network.ApiInterface
import app.jaldetia.android.ui.activities.HomeActivity

import app.network.requests.InitRepository
import app.base.CoroutineUtils
import app.viewmodel.SplashViewModel as DashboardViewModel
import app.viewmodel.FormViewModel
import app.viewmodel.CartRewardsViewModel
import app.viewmodel2.BaseBindingFragment

import com.appmysite.baselibrary.utils.AMSFontUtils
import com.appmysite.baselibrary.utils.AMSLanguageUtils
import com.appmysite.baselibrary.utils.AMSThemeColorUtils

class TransactionStatusFragment : BaseBindingFragment<DashboardViewModel, FragmentTransactionBinding, InitRepository>() {

    /**
     * Both view models come from activityViewModels, so they are shared with other fragments of
     * the same activity rather than owned by this screen.
     */
    private val transactionViewModel: CartRewardsViewModel by activityViewModels()
    private val cartViewModel: FormViewModel by activityViewModels()
    /**
     * These colors are read from AMSThemeColorUtils once, when the fragment object is created, not
     * each time the view is created.
     */
    val backgroundColor = AMSThemeColorUtils.defaultBackgroundColor
    val transPrimaryColor = AMSThemeColorUtils.transPrimaryColor
    val transSecondaryColor = AMSThemeColorUtils.transSecondaryColor
    val transSecondary2Color = AMSThemeColorUtils.transSecondary2Color
    /**
     * Intentionally empty, so resuming this screen triggers no extra work here.
     */
    override fun onFragmentResumed() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Because the callback is registered with this fragment as lifecycle owner, it handles
        // back only while the fragment is at least started, and it is dropped when the fragment is
        // destroyed. It assumes the host activity is a HomeActivity.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                (requireActivity() as HomeActivity).selectBottomItem(0)
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing "is_success" key reads as false and shows the failure view. The arguments
        // bundle itself must be set, because null arguments make the non-null assertion below
        // throw.
        val isSuccess = arguments?.getBoolean("is_success")
        // Defaults to showing the order button when the argument is absent
        val showOrder = arguments?.takeIf { it.containsKey("show_order") }?.getBoolean("show_order") ?: true

        if (isSuccess!!) {
            // Both entries live in the same "CMS_SHARED_PREFERENCES" file, and each removal is its
            // own edit applied in the background.
            requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                .edit().remove("local_billing_data").apply()
            requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                .edit().remove("local_shipping_data").apply()
            binding.ivTransactionStatus.setImageResource(R.drawable.successful_order)
            binding.tvMessage.text = resources.getString(R.string.order_successful_msg)
            AMSLanguageUtils.downloadLanguageStaticModel(resources.getString(R.string.order_successful_msg), TransactionTextSetter(this, 1))
            binding.tvTransactionLabel.text = resources.getString(R.string.order_successful_label)
            AMSLanguageUtils.downloadLanguageStaticModel(resources.getString(R.string.order_successful_label), TransactionTextSetter(this, 2))

            // The cart is emptied and the view models are signalled only on success; the failure
            // branch leaves the cart data as it is.
            ApiData.getInstance().emptyCartData(requireContext())
            cartViewModel.setCompleted()
            transactionViewModel.showLoading()
        } else {


            binding.ivTransactionStatus.setImageResource(R.drawable.failure_cross)
            binding.tvMessage.text = resources.getString(R.string.failure_msg)
            AMSLanguageUtils.downloadLanguageStaticModel(resources.getString(R.string.failure_msg), TransactionTextSetter(this, 3))
            binding.tvTransactionLabel.text = resources.getString(R.string.failure_label)
            AMSLanguageUtils.downloadLanguageStaticModel(resources.getString(R.string.failure_label), TransactionTextSetter(this, 4))
        }
        // Colors are applied on both branches. toArgb converts the Compose colors into the packed
        // ints the views accept.
        binding.transRoot.setBackgroundColor(backgroundColor.toArgb())
        binding.tvHome.setTextColor(transSecondaryColor.toArgb())
        binding.tvMessage.setTextColor(transSecondary2Color.toArgb())
        binding.tvTransactionLabel.setTextColor(transPrimaryColor.toArgb())

        // A font is changed only when dynamic fonts are on and that typeface is non-null;
        // otherwise the layout's fonts stay.
        if (AMSFontUtils.hasDynamicFonts){
            if (AMSFontUtils.currentHeadingTypeface!=null){
                binding.tvTransactionLabel.typeface = AMSFontUtils.currentHeadingTypeface!!
            }
            if (AMSFontUtils.currentParagraphTypeface!=null){
                binding.tvMessage.typeface = AMSFontUtils.currentParagraphTypeface!!
                binding.tvHome.typeface = AMSFontUtils.currentParagraphTypeface!!
            }
        }
        binding.btnAction.apply {
            // An empty localized result leaves the button's label unchanged, so the button never
            // goes blank.
            AMSLanguageUtils.downloadLanguageStaticModel(resources.getString(R.string.proceed)) { localizedText ->
                if (localizedText!="")
                    setLabelText(localizedText)
            }

            setOnClickListener {
                (requireActivity() as HomeActivity).selectBottomItem(0)
            }
        }
        binding.tvHome.text = getString(R.string.title_home)
        // The home text is set from the resource first and then handed to the language library in
        // the same way as the other labels.
        AMSLanguageUtils.downloadLanguageStaticModel(getString(R.string.title_home), TransactionTextSetter(this, 0))
        binding.tvHome.setOnClickListener {
            (requireActivity() as HomeActivity).selectBottomItem(0)
        }

        // When "show_order" is false, only the action button is hidden; the home text still calls
        // selectBottomItem(0).
        if (!showOrder)
        binding.btnAction.visibility = View.GONE
    }

    override fun getApplication(): Application {
        return requireActivity().application
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return FragmentTransactionBinding.inflate(inflater, container, false)
    }

    override fun createRepository(): CoroutineUtils {

        return InitRepository(
            remoteDataSource.buildApi(
                ApiInterface::class.java
            )
        )
    }

    override fun getViewModelClass(): Class<DashboardViewModel> {
        return DashboardViewModel::class.java
    }
}
