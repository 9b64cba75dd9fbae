package app.homescreen

import android.view.View
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.jaldetia.android.R
import app.jaldetia.android.network.ApiData
import app.jaldetia.android.network.Resource
import app.jaldetia.android.network.models.countries.CountryDataItem
import app.jaldetia.android.network.models.userProfile.Billing
import app.jaldetia.android.network.models.userProfile.UserProfileData
import app.network.requests.BookmarkRepository
import app.viewmodel.ItemsViewModel
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.AMSTitleBarListener
import com.appmysite.baselibrary.utils.AMSLanguageUtils
import com.google.gson.Gson

/** The billing fields that must be filled, in the order the address step checks them, with its messages. */
private val billingRequired = listOf(
    "first_name" to R.string.please_enter_first_name, "last_name" to R.string.please_enter_last_name,
    "email" to R.string.please_enter_email, "phone" to R.string.please_enter_phone,
    "country" to R.string.please_select_billing_country, "address_1" to R.string.please_enter_billing_address,
    "city" to R.string.please_enter_billing_city, "state" to R.string.please_select_billing_state,
    "postcode" to R.string.please_enter_postcode
)

/** Each address field's label. */
private val addressLabels = mapOf(
    "first_name" to R.string.first_name, "last_name" to R.string.last_name, "company" to R.string.company,
    "country" to R.string.country, "address_1" to R.string.address_1, "address_2" to R.string.address_2,
    "city" to R.string.city, "state" to R.string.state, "postcode" to R.string.postcode,
    "phone" to R.string.phone, "email" to R.string.email
)

/**
 * The billing form of [BillingDetailsFragment] (its compose content): the fields filled with the
 * address kept so far, country and state picked from the server's countries. Save refuses the
 * first required field left empty; a full address is saved to the signed-in user's profile (and
 * goes on once the server has it, see [BillingResponseHandler]) or, for a guest, goes on at once.
 */
fun BillingDetailsContent(fragment: BillingDetailsFragment): @Composable () -> Unit = {
    val context = LocalContext.current
    val form = fragment.checkoutViewModel
    val countries = remember { ApiData.getInstance().getAllCountries(context).also { form.countries = it } }
    val values = remember {
        mapOf(
            "first_name" to form.billingFirstName, "last_name" to form.billingLastName, "company" to form.billingCompany,
            "country" to form.billingCountry, "address_1" to form.billingAddress1, "address_2" to form.billingAddress2,
            "city" to form.billingCity, "state" to form.getBillingState(), "postcode" to form.billingPostcode,
            "phone" to form.billingPhone, "email" to form.billingEmail
        ).mapValues { mutableStateOf(it.value.orEmpty()) }
    }
    val colors = TextFieldDefaults.outlinedTextFieldColors(
        textColor = fragment.primaryColor, backgroundColor = fragment.surfaceBackgroundColor, cursorColor = fragment.cursorColor,
        focusedBorderColor = fragment.borderColor, unfocusedBorderColor = fragment.lineColor
    )
    val save = translated(R.string.save)
    AddressForm(values.keys.toList(), values, countries, colors, ShippingState(fragment.dropBackColor), { key, text ->
        when (key) {
            "last_name" -> BillingLastNameLabel(fragment, text)
            "company" -> BillingCompanyLabel(fragment, text)
            "country" -> BillingCountryLabel(fragment, text)
            else -> BillingFieldLabel(fragment, text)
        }
    }, BillingSaveLabel(fragment, save), @Composable { Icon(Icons.Filled.KeyboardArrowDown, null) }) {
        val address = addressOf(values, countries)
        val missing = billingRequired.firstOrNull { address[it.first].isNullOrBlank() }
        if (missing != null) {
            Toast.makeText(context, missing.second, Toast.LENGTH_SHORT).show()
        } else {
            val billing = Gson().fromJson(Gson().toJsonTree(address), Billing::class.java)
            val next = if (BookmarkRepository.isLoggedIn(context)) fragment::updateUserProfile else fragment::saveAddressAndNavigate
            next(billing, billing.city, billing.state, billing.address_1, billing.address_2, billing.first_name, billing.last_name, billing.company, billing.country, billing.postcode)
        }
    }
}

/** The billing form's back button. */
class BillingTitleBarListener(private val fragment: BillingDetailsFragment) : AMSTitleBarListener {
    override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) = fragment.handleLeftButton(leftButton, fragment)
}

/**
 * The profile update's answer (kind 0): the profile the server kept is stored and the form goes on
 * with its billing address; a refusal says why. The answer is taken once.
 */
class BillingResponseHandler(private val fragment: BillingDetailsFragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val result = p1 as Resource<*>? ?: return
        fragment.getBinding().progressBar.visibility = View.GONE
        (fragment.getViewModel() as ItemsViewModel).items.value = null
        when (result) {
            is Resource.Success -> {
                val profile = result.value as UserProfileData
                ApiData.getInstance().setUserProfileData(fragment.requireContext(), Gson().toJson(profile))
                val billing = profile.billing
                fragment.saveAddressAndNavigate(billing, billing?.city, billing?.state, billing?.address_1, billing?.address_2, billing?.first_name, billing?.last_name, billing?.company, billing?.country, billing?.postcode)
            }
            is Resource.Failure -> fragment.showError(result)
        }
    }
}

/**
 * An address form: a text field for each of [keys], the country and the state (where the country
 * has states) picked from [countries] by name; the button shows [buttonLabel] and runs [onSave].
 * [label] gives each field's label slot for its (translated) label text. The slots are compiled
 * composable bodies (Function2 of composer and change flags), each run in a group of its own.
 */
@Composable
internal fun AddressForm(
    keys: List<String>,
    values: Map<String, MutableState<String>>,
    countries: List<CountryDataItem>,
    colors: TextFieldColors,
    menu: ShippingState,
    label: (String, MutableState<String>) -> Any,
    buttonLabel: Any,
    icon: Any,
    onSave: () -> Unit
) {
    val fieldIcon = remember { slot(icon) }
    Column(Modifier.verticalScroll(rememberScrollState()).padding(16.dp)) {
        for (field in keys) key(field) {
            val text = translated(addressLabels.getValue(field))
            val fieldLabel = remember { slot(label(field, text)) }
            val value = values.getValue(field)
            val choices = when (field) {
                "country" -> countries.mapNotNull { it.name }
                "state" -> countries.firstOrNull { it.name == values.getValue("country").value }?.states?.mapNotNull { it.name }.orEmpty()
                else -> emptyList()
            }
            if (choices.isEmpty()) {
                OutlinedTextField(value.value, { value.value = it }, Modifier.fillMaxWidth(), label = fieldLabel, singleLine = true, colors = colors)
            } else {
                AddressChoice(fieldLabel, choices, value, menu, fieldIcon)
            }
        }
        val saveLabel = remember { slot(buttonLabel) }
        Button(onSave, Modifier.fillMaxWidth().padding(top = 16.dp)) { saveLabel() }
    }
}

@Suppress("UNCHECKED_CAST")
private fun slot(body: Any) = composableLambdaInstance(body.hashCode(), true, body) as @Composable () -> Unit

/** A field whose value is picked from [choices], listed below it while it is open. */
@Composable
private fun AddressChoice(label: @Composable () -> Unit, choices: List<String>, selected: MutableState<String>, menu: ShippingState, icon: @Composable () -> Unit) {
    val expanded = remember { mutableStateOf(false) }
    val items = remember { mutableStateOf(choices) }
    items.value = choices
    Row(Modifier.fillMaxWidth().clickable { expanded.value = !expanded.value }.padding(vertical = 12.dp), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            label()
            Text(selected.value)
        }
        icon()
    }
    if (expanded.value) Column { ShippingDropdownMenuContent(items, menu, selected, expanded)(this) }
}

/** The form's values as the address keeps them: country and state by code (a state the country does not list, as typed). */
internal fun addressOf(values: Map<String, MutableState<String>>, countries: List<CountryDataItem>): Map<String, String> {
    val country = countries.firstOrNull { it.name == values["country"]?.value }
    val states = country?.states.orEmpty()
    val state = values["state"]?.value.orEmpty()
    return values.mapValues { it.value.value.trim() } + mapOf(
        "country" to country?.code.orEmpty(),
        "state" to if (states.isEmpty()) state else states.firstOrNull { it.name == state }?.code.orEmpty()
    )
}

/** The string [id], replaced by its translation when one comes. */
@Composable
internal fun translated(@StringRes id: Int): MutableState<String> {
    val context = LocalContext.current
    return remember(id) {
        mutableStateOf(context.getString(id)).also { text -> AMSLanguageUtils.downloadLanguageStaticModel(text.value) { text.value = it } }
    }
}
