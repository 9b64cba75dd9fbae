/*
 * Routes one callback, picked by kind, into the cart address fragment so that its billing and
 * shipping addresses come from the stored profile, the locally saved addresses or a fresh profile
 * result. Kinds 0 and 1 set the fragment's billing and shipping fields and then call
 * updateAddresses, which kinds 2 and 3 call directly. Kind 1 also saves the profile as JSON and
 * removes the local address keys. Every branch but the toast calls requireContext unguarded, so
 * the fragment must be attached when it runs.
 */
package app.homescreen

import android.content.Context
import android.widget.Toast
import app.jaldetia.android.network.ApiData
import app.jaldetia.android.network.Resource
import app.jaldetia.android.network.models.userProfile.UserProfileData
import com.google.gson.Gson

/**
 * Kind is fixed at construction, so each instance always takes the same branch.
 */
class ProfileCallbacks(
    private val fragment: CartAddressFragment,
    private val kind: Int,
) : (Any?) -> Unit {

    /**
     * What p1 holds depends on kind: kinds 0, 2 and 3 ignore it, kind 1 takes a nullable Resource,
     * and any other kind takes a String; a value of another type throws ClassCastException.
     */
    override fun invoke(p1: Any?) {
        when (kind) {

            // Fill billing/shipping from the stored profile where no local address exists
            0 -> {
                // With no stored profile, kind 0 does nothing at all and the fragment's addresses
                // stay as they were.
                val userProfileData = ApiData.getInstance().getUserProfileData(fragment.requireContext())
                userProfileData?.let { data ->
                    val localBilling = ApiData.getInstance().getLocalBillingData(fragment.requireContext())
                    // The fragment field is overwritten only when no local copy exists, so a
                    // locally saved billing address is never replaced by the profile one here.
                    if (localBilling == null) {
                        fragment.billing = data.billing
                    }
                    val localShipping = ApiData.getInstance().getLocalShippingData(fragment.requireContext())
                    if (localShipping == null) {
                        fragment.shipping = data.shipping
                    }
                    // The local address wins when both exist: with local shipping saved and none
                    // for billing, the view gets the profile billing and the local shipping.
                    fragment.updateAddresses(
                        localBilling ?: data.billing,
                        localShipping ?: data.shipping
                    )
                }
            }

            // Profile result: store it, drop the local addresses and show the profile's ones
            1 -> {
                // A null result skips everything.
                val apiData = p1 as Resource<*>?
                if (apiData != null) {
                    when (apiData) {
                        is Resource.Success -> {
                            val data = apiData.value as UserProfileData
                            val gson = Gson()
                            val jsonString = gson.toJson(data)
                            // The whole profile is serialized with Gson and stored before the
                            // fragment fields are replaced.
                            ApiData.getInstance().setUserProfileData(fragment.requireContext(), jsonString)

                            fragment.billing = data.billing
                            fragment.shipping = data.shipping

                            // Both removals use apply, which writes asynchronously, so the keys
                            // may still be on disk for a moment after this branch returns.
                            fragment.requireContext().getSharedPreferences(
                                "CMS_SHARED_PREFERENCES",
                                Context.MODE_PRIVATE
                            ).edit().remove("local_billing_data").apply()

                            fragment.requireContext().getSharedPreferences(
                                "CMS_SHARED_PREFERENCES",
                                Context.MODE_PRIVATE
                            ).edit().remove("local_shipping_data").apply()

                            // Passes the fields just set, which always hold the profile addresses
                            // on this path.
                            fragment.updateAddresses(fragment.billing, fragment.shipping)
                        }

                        is Resource.Failure -> {
                            // failures are ignored
                        }
                    }
                }
            }

            // Show the local addresses, falling back to the fragment's ones
            2 -> {
                // Kinds 2 and 3 run the same steps; neither writes back to the fragment fields, so
                // only the view changes.
                val localBilling = ApiData.getInstance().getLocalBillingData(fragment.requireContext())
                val billing = localBilling ?: fragment.billing
                val localShipping = ApiData.getInstance().getLocalShippingData(fragment.requireContext())
                fragment.updateAddresses(billing, localShipping ?: fragment.shipping)
            }

            // Show the local addresses, falling back to the fragment's ones
            3 -> {
                val localBilling = ApiData.getInstance().getLocalBillingData(fragment.requireContext())
                val billing = localBilling ?: fragment.billing
                val localShipping = ApiData.getInstance().getLocalShippingData(fragment.requireContext())
                fragment.updateAddresses(billing, localShipping ?: fragment.shipping)
            }

            // Toast message while the fragment is attached
            else -> {
                // The cast runs before the isAdded check, so a non-String value throws even when
                // the fragment is detached.
                val message = p1 as String
                if (fragment.isAdded) {
                    Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
