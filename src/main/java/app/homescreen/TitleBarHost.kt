/*
 * Extends CheckoutFieldsFragment with a checkout title bar, field loading and the Proceed step.
 * onViewCreated observes fieldsResult and hands each value to TargetFunctionDispatcher kind 25,
 * and it fetches the fields only when none are held yet. Proceed saves the inherited
 * checkoutFields to ApiData before opening ShippingMethodFragment. Date fields override the base
 * version and use a focus listener instead of the keyboard.
 */
package app.homescreen

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.callbacks.TargetFunctionDispatcher
import app.jaldetia.android.R
import app.jaldetia.android.network.ApiData
import app.jaldetia.android.network.models.checkoutFields.CheckoutField
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.google.android.material.textfield.TextInputEditText
import fragments.CheckoutFieldCallback
import fragments.ShippingMethodFragment
import kotlinx.coroutines.launch

/**
 * The checkout step after the addresses, under the checkout title bar: the store's extra checkout
 * fields (laid out by TargetFunctionDispatcher kind 25), kept for the order; then the shipping methods.
 */
class TitleBarHost : CheckoutFieldsFragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.amsTitleBar.setLeftButton(AMSTitleBar.LeftButtonType.BACK)
        binding.amsTitleBar.setTitleBarHeading(getString(R.string.checkout))
        binding.amsTitleBar.setTitleBarListener(TitleBarListenerAdapter(this))
        binding.amsButton.setText(R.string.proceed)
        binding.amsButton.setOnClickListener {
            ApiData.getInstance().setCheckoutFields(requireContext(), checkoutFields)
            openFragment(ShippingMethodFragment())
        }
        viewModel.fieldsResult.observe(viewLifecycleOwner) { TargetFunctionDispatcher(this, 25)(it) }
        // A view recreated while the view model still holds a result reuses that result rather
        // than fetching again.
        if (viewModel.fieldsResult.value == null) {
            val url = ApiData.getInstance().getDefaultData(requireContext()).api_version_info?.api_ams_wc_get_checkout_fields?.apiUrl.orEmpty()
            viewLifecycleOwner.lifecycleScope.launch { viewModel.loadFields(url) }
        }
    }

    /** A date field opens its calendar when it takes focus. */
    override fun addDateField(field: CheckoutField, isBilling: Boolean, callback: CheckoutFieldCallback) {
        val input = TextInputEditText(requireContext())
        input.hint = field.label
        input.setText(field.value)
        // The soft keyboard stays hidden, and focus changes go to EditTextFocusListener, which
        // gets this fragment, the input and the callback.
        input.showSoftInputOnFocus = false
        input.onFocusChangeListener = EditTextFocusListener(this, input, callback)
        container(isBilling).addView(input)
    }

    /**
     * Runs the action that the focus listener passes back to this fragment.
     */
    fun onInputFocused(action: EditTextFocusAction) = action()
}
