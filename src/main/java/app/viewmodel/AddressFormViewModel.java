/*
 * Keeps the state of a billing and shipping address form. It holds untyped observable channels for
 * each side's state, validity and saved flag, the billing and shipping objects being edited, a
 * saved user profile, and the country and state lists. Every field getter reads from one of two
 * sources: the profile's billing or shipping section when useSavedProfile is true, or the locally
 * set objects when it is false. The country getters turn a stored country code into its display
 * name and, when a state is set, replace billingStates or shippingStates with that country's
 * states. The state getters turn a state code into a name through those lists, so calling a
 * country getter first changes what the matching state getter returns.
 */
package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.jaldetia.android.network.models.countries.CountryDataItem;
import app.jaldetia.android.network.models.countries.State;
import app.jaldetia.android.network.models.userProfile.Billing;
import app.jaldetia.android.network.models.userProfile.Shipping;
import app.jaldetia.android.network.models.userProfile.UserProfileData;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import java.util.ArrayList;

public final class AddressFormViewModel extends ViewModel {
    /**
     * Picks the read source for every getter: true reads profile, false reads billing and
     * shipping. Flipping it changes later getter results without touching either source.
     */
    public boolean useSavedProfile;
    /**
     * These observable channels are only created here and never written by this class.
     */
    public final MutableLiveData billingState = new MutableLiveData();
    public final MutableLiveData shippingState = new MutableLiveData();
    public final MutableLiveData billingValid = new MutableLiveData();
    public final MutableLiveData shippingValid = new MutableLiveData();
    public final MutableLiveData billingSaved;
    public final MutableLiveData shippingSaved;
    /** Whether the address step's button may be used; the cart's address check sets it. */
    public final MutableLiveData<Boolean> isAddressButtonEnabled = new MutableLiveData<>();
    /**
     * The saved profile, read only while useSavedProfile is true; if it is null, the
     * profile-backed getters return "".
     */
    public UserProfileData profile;
    /**
     * The billing being edited, read only while useSavedProfile is false; it is replaced through
     * setBilling.
     */
    public Billing billing;
    public Shipping shipping;
    /**
     * CountryDataItem entries matched by code in the country getters; each element is cast, so
     * anything else throws ClassCastException. While empty, both country getters return "".
     */
    public ArrayList countries = new ArrayList();
    /**
     * Starts empty and is replaced only by getBillingCountry; while empty, getBillingState returns
     * the stored value unchanged.
     */
    public ArrayList billingStates = new ArrayList();
    public ArrayList shippingStates = new ArrayList();

    public AddressFormViewModel() {
        new MutableLiveData();
        new MutableLiveData();
        this.billingSaved = new MutableLiveData();
        this.shippingSaved = new MutableLiveData();
    }

    public final void setBilling(Billing billing) {
        this.billing = billing;
    }

    public final void setShipping(Shipping shipping) {
        this.shipping = shipping;
    }

    /**
     * The shared pattern of the plain getters: take the profile's billing when useSavedProfile is
     * set, else the local billing, and fall back to "" only when that object is null. The field
     * value itself is returned as the model gives it.
     */
    public final String getBillingAddress1() {
        if (this.useSavedProfile) {
            UserProfileData userProfileData = this.profile;
            if (userProfileData != null) {
                Billing billing = userProfileData.getBilling();
                if (billing != null) {
                    return billing.getAddress_1();
                }
            }
        } else {
            Billing billing2 = this.billing;
            if (billing2 != null) {
                return billing2.getAddress_1();
            }
        }
        // Reached when the chosen source, or the profile's billing section, is null.
        return "";
    }

    public final String getBillingAddress2() {
        if (this.useSavedProfile) {
            UserProfileData userProfileData = this.profile;
            if (userProfileData != null) {
                Billing billing = userProfileData.getBilling();
                if (billing != null) {
                    return billing.getAddress_2();
                }
            }
        } else {
            Billing billing2 = this.billing;
            if (billing2 != null) {
                return billing2.getAddress_2();
            }
        }
        return "";
    }

    /**
     * Unlike the other billing getters, a null company is mapped to "", so both source paths give
     * a non-null result.
     */
    public final String getBillingCompany() {
        if (this.useSavedProfile) {
            UserProfileData userProfileData = this.profile;
            if (userProfileData != null) {
                Billing billing = userProfileData.getBilling();
                if (billing != null) {
                    String company = billing.getCompany();
                    return company == null ? "" : company;
                }
            }
        } else {
            Billing billing2 = this.billing;
            if (billing2 != null) {
                String company2 = billing2.getCompany();
                return company2 == null ? "" : company2;
            }
        }
        return "";
    }

    /**
     * Example: countries holds an item with code "US" named "United States", and the stored
     * country is "us" with state "CA". The code match ignores case, so the method returns "United
     * States" and sets billingStates to that item's states. With no matching code it returns ""
     * and leaves billingStates as it was.
     */
    public final String getBillingCountry() {
        String name = "";
        String country;
        CharSequence state;
        if (this.useSavedProfile) {
            UserProfileData userProfileData = this.profile;
            if (userProfileData != null) {
                Billing billing = userProfileData.getBilling();
                if (billing != null) {
                    country = billing.getCountry();
                    state = billing.getState();
                } else {
                    state = "";
                    country = "";
                }
            } else {
                state = "";
                country = "";
            }
        } else {
            Billing billing2 = this.billing;
            if (billing2 != null) {
                country = billing2.getCountry();
                state = billing2.getState();
            } else {
                state = "";
                country = "";
            }
        }
        // Collects the countries whose code matches the stored country value, ignoring case.
        Iterable iterable = this.countries;
        // Every match is collected but only the first is used, so for duplicate codes the earlier
        // entry in countries wins.
        ArrayList arrayList = new ArrayList();
        for (Object obj : iterable) {
            CountryDataItem countryDataItem = (CountryDataItem) obj;
            if (StringsKt.equals(countryDataItem.getCode(), country, true)) {
                arrayList.add(obj);
            }
        }
        if (!arrayList.isEmpty()) {
            // first cannot throw here because the list was checked for being non-empty.
            CountryDataItem match = (CountryDataItem) CollectionsKt.first(arrayList);
            name = match.getName();
            // The state list is only taken over when a state is set.
            if (state.length() > 0) {
                // getBillingState depends on this side effect, so call getBillingCountry first for
                // state codes to resolve to names. With no state set, the previous list stays in
                // place.
                this.billingStates = match.getStates();
            }
        }
        return name;
    }

    public final String getBillingEmail() {
        if (this.useSavedProfile) {
            UserProfileData userProfileData = this.profile;
            if (userProfileData != null) {
                Billing billing = userProfileData.getBilling();
                if (billing != null) {
                    return billing.getEmail();
                }
            }
        } else {
            Billing billing2 = this.billing;
            if (billing2 != null) {
                return billing2.getEmail();
            }
        }
        return "";
    }

    public final String getBillingPhone() {
        if (this.useSavedProfile) {
            UserProfileData userProfileData = this.profile;
            if (userProfileData != null) {
                Billing billing = userProfileData.getBilling();
                if (billing != null) {
                    return billing.getPhone();
                }
            }
        } else {
            Billing billing2 = this.billing;
            if (billing2 != null) {
                return billing2.getPhone();
            }
        }
        return "";
    }

    public final String getBillingPostcode() {
        if (this.useSavedProfile) {
            UserProfileData userProfileData = this.profile;
            if (userProfileData != null) {
                Billing billing = userProfileData.getBilling();
                if (billing != null) {
                    return billing.getPostcode();
                }
            }
        } else {
            Billing billing2 = this.billing;
            if (billing2 != null) {
                return billing2.getPostcode();
            }
        }
        return "";
    }

    /**
     * Example: billingStates holds a State with code "CA" named "California". A stored "ca"
     * returns "California", while a stored "XX" that matches no entry is returned as "XX".
     */
    public final String getBillingState() {
        String state = "";
        if (this.useSavedProfile) {
            UserProfileData userProfileData = this.profile;
            if (userProfileData != null) {
                Billing billing = userProfileData.getBilling();
                if (billing != null) {
                    state = billing.getState();
                }
            }
        } else {
            Billing billing2 = this.billing;
            if (billing2 != null) {
                state = billing2.getState();
            }
        }
        // With no state list loaded, there is nothing to map against, so the raw stored value is
        // the result.
        if (this.billingStates.isEmpty()) {
            return state;
        }
        Iterable iterable = this.billingStates;
        ArrayList arrayList = new ArrayList();
        for (Object obj : iterable) {
            State stateData = (State) obj;
            if (StringsKt.equals(stateData.getCode(), state, true)) {
                arrayList.add(obj);
            }
        }
        // The first matching state wins when codes repeat.
        return !arrayList.isEmpty() ? ((State) CollectionsKt.first(arrayList)).getName() : state;
    }

    public final String getBillingCity() {
        if (this.useSavedProfile) {
            UserProfileData userProfileData = this.profile;
            if (userProfileData != null) {
                Billing billing = userProfileData.getBilling();
                if (billing != null) {
                    return billing.getCity();
                }
            }
        } else {
            Billing billing2 = this.billing;
            if (billing2 != null) {
                return billing2.getCity();
            }
        }
        return "";
    }

    public final String getBillingFirstName() {
        if (this.useSavedProfile) {
            UserProfileData userProfileData = this.profile;
            if (userProfileData != null) {
                Billing billing = userProfileData.getBilling();
                if (billing != null) {
                    return billing.getFirst_name();
                }
            }
        } else {
            Billing billing2 = this.billing;
            if (billing2 != null) {
                return billing2.getFirst_name();
            }
        }
        return "";
    }

    /**
     * Same source selection as the billing getters, using the shipping sections instead.
     */
    public final String getShippingFirstName() {
        if (this.useSavedProfile) {
            UserProfileData userProfileData = this.profile;
            if (userProfileData != null) {
                Shipping shipping = userProfileData.getShipping();
                if (shipping != null) {
                    return shipping.getFirst_name();
                }
            }
        } else {
            Shipping shipping2 = this.shipping;
            if (shipping2 != null) {
                return shipping2.getFirst_name();
            }
        }
        return "";
    }

    public final String getBillingLastName() {
        if (this.useSavedProfile) {
            UserProfileData userProfileData = this.profile;
            if (userProfileData != null) {
                Billing billing = userProfileData.getBilling();
                if (billing != null) {
                    return billing.getLast_name();
                }
            }
        } else {
            Billing billing2 = this.billing;
            if (billing2 != null) {
                return billing2.getLast_name();
            }
        }
        return "";
    }

    public final String getShippingLastName() {
        if (this.useSavedProfile) {
            UserProfileData userProfileData = this.profile;
            if (userProfileData != null) {
                Shipping shipping = userProfileData.getShipping();
                if (shipping != null) {
                    return shipping.getLast_name();
                }
            }
        } else {
            Shipping shipping2 = this.shipping;
            if (shipping2 != null) {
                return shipping2.getLast_name();
            }
        }
        return "";
    }

    public final String getShippingAddress1() {
        if (this.useSavedProfile) {
            UserProfileData userProfileData = this.profile;
            if (userProfileData != null) {
                Shipping shipping = userProfileData.getShipping();
                if (shipping != null) {
                    return shipping.getAddress_1();
                }
            }
        } else {
            Shipping shipping2 = this.shipping;
            if (shipping2 != null) {
                return shipping2.getAddress_1();
            }
        }
        return "";
    }

    public final String getShippingAddress2() {
        if (this.useSavedProfile) {
            UserProfileData userProfileData = this.profile;
            if (userProfileData != null) {
                Shipping shipping = userProfileData.getShipping();
                if (shipping != null) {
                    return shipping.getAddress_2();
                }
            }
        } else {
            Shipping shipping2 = this.shipping;
            if (shipping2 != null) {
                return shipping2.getAddress_2();
            }
        }
        return "";
    }

    /**
     * Returns the company exactly as the model gives it, without the null-to-"" mapping that
     * getBillingCompany applies.
     */
    public final String getShippingCompany() {
        if (this.useSavedProfile) {
            UserProfileData userProfileData = this.profile;
            if (userProfileData != null) {
                Shipping shipping = userProfileData.getShipping();
                if (shipping != null) {
                    return shipping.getCompany();
                }
            }
        } else {
            Shipping shipping2 = this.shipping;
            if (shipping2 != null) {
                return shipping2.getCompany();
            }
        }
        return "";
    }

    /**
     * Mirrors getBillingCountry for the shipping side, matching the code against countries and
     * updating shippingStates.
     */
    public final String getShippingCountry() {
        String name = "";
        String country;
        CharSequence state;
        if (this.useSavedProfile) {
            UserProfileData userProfileData = this.profile;
            if (userProfileData != null) {
                Shipping shipping = userProfileData.getShipping();
                if (shipping != null) {
                    country = shipping.getCountry();
                    state = shipping.getState();
                } else {
                    state = "";
                    country = "";
                }
            } else {
                state = "";
                country = "";
            }
        } else {
            Shipping shipping2 = this.shipping;
            if (shipping2 != null) {
                country = shipping2.getCountry();
                state = shipping2.getState();
            } else {
                state = "";
                country = "";
            }
        }
        // Case-insensitive code match; only the first matching country is used.
        Iterable iterable = this.countries;
        ArrayList arrayList = new ArrayList();
        for (Object obj : iterable) {
            CountryDataItem countryDataItem = (CountryDataItem) obj;
            if (StringsKt.equals(countryDataItem.getCode(), country, true)) {
                arrayList.add(obj);
            }
        }
        if (!arrayList.isEmpty()) {
            name = ((CountryDataItem) CollectionsKt.first(arrayList)).getName();
            // The state list is only taken over when a state is set.
            if (state.length() > 0) {
                // getShippingState reads this list, so its result depends on this call having run
                // with a state set.
                this.shippingStates = ((CountryDataItem) CollectionsKt.first(arrayList)).getStates();
            }
        }
        return name;
    }

    public final String getShippingPostcode() {
        if (this.useSavedProfile) {
            UserProfileData userProfileData = this.profile;
            if (userProfileData != null) {
                Shipping shipping = userProfileData.getShipping();
                if (shipping != null) {
                    return shipping.getPostcode();
                }
            }
        } else {
            Shipping shipping2 = this.shipping;
            if (shipping2 != null) {
                return shipping2.getPostcode();
            }
        }
        return "";
    }

    /**
     * Maps the stored shipping state code to a name through shippingStates, in the same way
     * getBillingState does.
     */
    public final String getShippingState() {
        String state = "";
        if (this.useSavedProfile) {
            UserProfileData userProfileData = this.profile;
            if (userProfileData != null) {
                Shipping shipping = userProfileData.getShipping();
                if (shipping != null) {
                    state = shipping.getState();
                }
            }
        } else {
            Shipping shipping2 = this.shipping;
            if (shipping2 != null) {
                state = shipping2.getState();
            }
        }
        // With no state list loaded, the stored value is returned unchanged.
        if (this.shippingStates.isEmpty()) {
            return state;
        }
        Iterable iterable = this.shippingStates;
        ArrayList arrayList = new ArrayList();
        for (Object obj : iterable) {
            State stateData = (State) obj;
            if (StringsKt.equals(stateData.getCode(), state, true)) {
                arrayList.add(obj);
            }
        }
        // The first state whose code matches, ignoring case, supplies the name; with no match, the
        // stored code is returned.
        return !arrayList.isEmpty() ? ((State) CollectionsKt.first(arrayList)).getName() : state;
    }

    public final String getShippingCity() {
        if (this.useSavedProfile) {
            UserProfileData userProfileData = this.profile;
            if (userProfileData != null) {
                Shipping shipping = userProfileData.getShipping();
                if (shipping != null) {
                    return shipping.getCity();
                }
            }
        } else {
            Shipping shipping2 = this.shipping;
            if (shipping2 != null) {
                return shipping2.getCity();
            }
        }
        return "";
    }
}
