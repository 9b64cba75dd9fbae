/*
 * Builds the checkout form by hand. The caller invokes one add method per field, and each method
 * creates a view, fills it from the field's stored value and appends it to the billing or shipping
 * LinearLayout chosen by isBilling, so the order of calls is the order on screen. The text,
 * select, radio, state and date types share one EditText builder, and every later edit goes to the
 * field's callback. A companion helper walks a view tree to apply the downloaded paragraph font.
 */
package fragments

import android.app.Application
import android.graphics.Typeface
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import app.callbacks.TargetFunctionDispatcher
import app.jaldetia.android.databinding.FragmentCheckoutFieldEditorBinding
import app.homescreen.ItemClickListener
import app.jaldetia.android.R
import app.jaldetia.android.databinding.LayoutCustomFieldTextareaBinding
import app.jaldetia.android.network.ApiData
import app.jaldetia.android.network.ApiInterface
import app.jaldetia.android.network.models.checkoutFields.CheckoutField
import app.jaldetia.android.network.models.checkoutFields.CheckoutFieldData
import app.network.requests.FieldEditorRepository
import app.viewmodel.FieldEditorViewModel
import app.viewmodel2.BaseBindingFragment
import com.appmysite.baselibrary.utils.AMSFontUtils
import com.appmysite.baselibrary.utils.AMSLanguageUtils

/**
 * The checkout form: one input per enabled checkout field, billing fields above shipping fields
 * (see TargetFunctionDispatcher kind 25). Each input reports what the user enters to its field's callback.
 * A country is picked from the server's countries and a multi-select field's choices are ticked;
 * the other choice fields (select, radio, state) carry no list of choices and take their value as
 * text.
 */
open class CheckoutFieldEditorFragment :
    BaseBindingFragment<FieldEditorViewModel, FragmentCheckoutFieldEditorBinding, FieldEditorRepository>() {

    /**
     * A read before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var checkoutFields: CheckoutFieldData

    override fun getViewModelClass() = FieldEditorViewModel::class.java

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentCheckoutFieldEditorBinding.inflate(inflater, container, false)

    override fun createRepository() = FieldEditorRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun getApplication(): Application = requireActivity().application

    fun addTextField(field: CheckoutField, isBilling: Boolean, callback: CheckoutFieldCallback) =
        addEditText(field, isBilling, callback, InputType.TYPE_CLASS_TEXT)

    fun addTextAreaField(field: CheckoutField, isBilling: Boolean, callback: CheckoutFieldCallback) {
        // Inflated with attachToParent true, so the row is already in the container; unlike the
        // other builders, no addView follows.
        val row = LayoutCustomFieldTextareaBinding.inflate(layoutInflater, container(isBilling), true)
        row.tvLabel.text = field.label
        AMSLanguageUtils.downloadLanguageStaticModel(field.label.orEmpty(), TargetFunctionDispatcher(row, 20))
        // The stored value is set before the watcher is attached, so prefilling does not report
        // back to the callback; only the user's edits do.
        row.etValue.setText(field.value)
        row.etValue.doAfterTextChanged { callback(it?.toString().orEmpty()) }
    }

    fun addSelectField(field: CheckoutField, isBilling: Boolean, callback: CheckoutFieldCallback) =
        addEditText(field, isBilling, callback, InputType.TYPE_CLASS_TEXT)

    fun addRadioField(field: CheckoutField, isBilling: Boolean, callback: CheckoutFieldCallback) =
        addEditText(field, isBilling, callback, InputType.TYPE_CLASS_TEXT)

    fun addStateField(field: CheckoutField, isBilling: Boolean, callback: CheckoutFieldCallback) =
        addEditText(field, isBilling, callback, InputType.TYPE_CLASS_TEXT)

    /** The country is picked from the server's countries by name. */
    fun addCountryField(field: CheckoutField, isBilling: Boolean, callback: CheckoutFieldCallback) {
        val input = AutoCompleteTextView(requireContext())
        input.hint = field.label
        input.setText(field.value)
        input.threshold = 1
        // Countries with a null name are dropped, and the list is read from ApiData each time a
        // country field is added.
        val countries = ApiData.getInstance().getAllCountries(requireContext()).mapNotNull { it.name }
        input.setAdapter(ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, countries))
        // No text watcher is attached here, so typing alone reports nothing; only this item click
        // listener is wired to the callback.
        input.onItemClickListener = ItemClickListener(callback, 0)
        container(isBilling).addView(input)
    }

    /** Under its label, a checkbox row for each choice (OptionRowBinder), which marks it picked. */
    fun addMultiSelectField(field: CheckoutField, isBilling: Boolean, callback: CheckoutFieldCallback) {
        addHeadingField(field, isBilling)
        // The copy holds the same MultipleOptionData objects as field.options, so ticking a box
        // marks the option inside the field as well; an absent option list gives the heading and
        // no rows.
        val options = ArrayList(field.options.orEmpty())
        options.forEachIndexed { index, option ->
            val row = layoutInflater.inflate(R.layout.item_checkbox, container(isBilling), false)
            // Binds the row to the option at this index, together with the list that its listener
            // will mark.
            OptionRowBinder(options, 0)(index, option, options, row)
            container(isBilling).addView(row)
        }
    }

    /** A date is entered as yyyy-MM-dd. */
    open fun addDateField(field: CheckoutField, isBilling: Boolean, callback: CheckoutFieldCallback) {
        // Open so a subclass can supply its own date input; the base builds a plain EditText with
        // the datetime input class.
        addEditText(field, isBilling, callback, InputType.TYPE_CLASS_DATETIME)
    }

    /** A ticked box is reported as "1", an unticked one as "0". */
    fun addCheckboxField(field: CheckoutField, isBilling: Boolean, callback: CheckoutFieldCallback) {
        val checkBox = CheckBox(requireContext())
        AMSLanguageUtils.downloadLanguageStaticModel(field.label.orEmpty(), TargetFunctionDispatcher(checkBox, 24))
        // Only the exact value "1" starts ticked; null, "0" or any other text starts unticked. The
        // listener is attached afterwards, so this does not report.
        checkBox.isChecked = field.value == "1"
        checkBox.setOnCheckedChangeListener { _, checked -> callback(if (checked) "1" else "0") }
        container(isBilling).addView(checkBox)
    }

    fun addHeadingField(field: CheckoutField, isBilling: Boolean) {
        val heading = TextView(requireContext())
        // Keeps the view's current typeface family and only adds bold.
        heading.setTypeface(heading.typeface, Typeface.BOLD)
        heading.text = field.label
        container(isBilling).addView(heading)
    }

    protected fun container(isBilling: Boolean): LinearLayout =
        if (isBilling) binding.llContainerBilling else binding.llContainerShipping

    /**
     * Shared by the text, select, radio, state and date builders, which differ only in inputType;
     * the view is returned for callers that need it.
     */
    private fun addEditText(
        field: CheckoutField,
        isBilling: Boolean,
        callback: CheckoutFieldCallback,
        inputType: Int
    ): EditText {
        val input = EditText(requireContext())
        input.inputType = inputType
        input.hint = field.label
        input.setText(field.value)
        input.doAfterTextChanged { callback(it?.toString().orEmpty()) }
        container(isBilling).addView(input)
        return input
    }

    companion object {
        /** Gives every text in the container (or the text view itself) the downloaded paragraph font, when there is one. */
        @JvmStatic
        fun applyDynamicFonts(container: View) {
            // The paragraph typeface is set by DynamicFontManagerV2 on its background thread, so a
            // call made before its onDone has run may find none and change nothing.
            val typeface = AMSFontUtils.currentParagraphTypeface ?: return
            applyTypeface(container, typeface)
        }

        private fun applyTypeface(view: View, typeface: Typeface) {
            // TextView is checked first, so EditText, CheckBox and AutoCompleteTextView, which are
            // all TextView subclasses, get the font. Groups are walked depth first and other views
            // are skipped. For example, a LinearLayout holding a heading and a checkbox row sets
            // both.
            when (view) {
                is TextView -> view.typeface = typeface
                is ViewGroup -> for (i in 0 until view.childCount) applyTypeface(view.getChildAt(i), typeface)
            }
        }
    }
}
