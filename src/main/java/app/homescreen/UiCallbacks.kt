/*
 * Dispatches one callback, picked by kind, to the owner object that kind implies: toasts,
 * side-menu lists, review results, page lists, payment and shipping text, filter data, account
 * deletion dialogs, or a wrapped Boolean callback. Each branch casts owner to the type it expects,
 * so pairing a kind with the wrong owner or argument throws ClassCastException when invoked.
 * Resource results are split into Success and Failure, and several branches hide a progress
 * indicator before reading the outcome, so it is dismissed on either result.
 */
package app.homescreen

import android.view.View
import android.widget.Toast
import app.jaldetia.android.databinding.FragmentMenuBinding
import app.jaldetia.android.databinding.FragmentNewReviewNewBinding
import app.jaldetia.android.databinding.FragmentPageListComposeBinding
import app.jaldetia.android.databinding.FragmentProductFilterComposeBinding
import app.jaldetia.android.R
import app.jaldetia.android.network.Resource
import app.jaldetia.android.network.models.customMenu.CustomMenu
import app.jaldetia.android.network.models.pagesData.PagesData
import app.jaldetia.android.network.models.pagesData.PagesDataItem
import app.jaldetia.android.network.models.submitReview.SubmitReviewData
import com.appmysite.baselibrary.custompages.AMSPageListValue
import com.appmysite.baselibrary.model.AMSSideMenuItem
import com.appmysite.baselibrary.payments.AMSPaymentsComposeValue
import com.appmysite.baselibrary.shipping.AMSShippingComposeValue

/**
 * Owner is typed Any because its real type varies by kind.
 */
class UiCallbacks(
    private val owner: Any,
    private val kind: Int
) : (Any?) -> Unit {

    /**
     * Kinds match by value, not order; any kind without its own branch, such as 6, 7, 9 or 10,
     * falls to the Boolean callback.
     */
    override fun invoke(p1: Any?) {
        when (kind) {

            // Toast message
            0 -> {
                val err = p1 as String
                Toast.makeText((owner as ProductDetailFragment).requireContext(), err, Toast.LENGTH_SHORT).show()
            }

            // Custom menu result: fill the secondary side-menu list
            1 -> {
                // A null result leaves the progress bar visible and the menu untouched.
                val result = p1 as Resource<*>?
                val fragment = owner as MainMenuFragment

                if (result != null) {
                    (fragment.binding as FragmentMenuBinding).progressBar.visibility = View.GONE
                    when (result) {
                        is Resource.Success -> {
                            val menuData = result.value as CustomMenu
                            val list = ArrayList<AMSSideMenuItem>()
                            // Position is incremented before use and then reduced by one, so the
                            // first item gets "0" and the third gets "2".
                            var position = 0
                            for (item in menuData) {
                                position++
                                val sideMenuItem = AMSSideMenuItem()
                                sideMenuItem.setItemName(item.title)
                                sideMenuItem.setItemPosition((position - 1).toString())
                                sideMenuItem.setItemStatus(1)
                                sideMenuItem.setItemType(item.type)
                                sideMenuItem.setItemUrl(item.url)
                                sideMenuItem.setPostType(item.post_type)
                                // Null children become an empty sub-item list.
                                sideMenuItem.setSideMenuSubItemList(MainMenuFragment.toSideMenuSubItems(item.children ?: emptyList()))
                                sideMenuItem.setItemObject(item.`object`)
                                sideMenuItem.setItemObjectId(item.object_id)
                                sideMenuItem.setCustomPro(false)
                                list.add(sideMenuItem)
                            }
                            // The secondary list is stored first, then read back along with the
                            // primary list when both are handed to the slider.
                            fragment.amsComposeMenuValue.setSecondaryList(list)
                            fragment.sliderMenu!!.setLists(
                                fragment.amsComposeMenuValue.getPrimaryList(),
                                fragment.amsComposeMenuValue.getSecondaryList()
                            )
                        }

                        else -> {
                            // On failure the slider is refreshed with whatever secondary list was
                            // stored before.
                            fragment.sliderMenu!!.setLists(
                                fragment.amsComposeMenuValue.getPrimaryList(),
                                fragment.amsComposeMenuValue.getSecondaryList()
                            )
                        }
                    }
                }
            }

            // Refresh the review list after a successful result
            2 -> {
                // Only Success triggers a refresh; Failure and null do nothing.
                if ((p1 as Resource<*>?) is Resource.Success) {
                    (owner as ReviewListFragment).refreshReviews()
                }
            }

            // NewReviewFragment — review submission callback
            3 -> {
                val result = p1 as Resource<*>?
                val fragment = owner as NewReviewFragment

                if (result is Resource.Success) {
                    (fragment.binding as FragmentNewReviewNewBinding).progressBar.visibility = View.GONE
                    val data = result.value as SubmitReviewData
                    // Only an approved review pushes its product_id into the form state; any other
                    // status still shows the success dialog.
                    if (data.status == "approved") {
                        fragment.formViewModel.value.secondState.setValue(data.product_id)
                    }
                    fragment.showResultDialog("Success", "Your review has been submitted successfully", "OK", true)
                } else if (result is Resource.Failure) {
                    (fragment.binding as FragmentNewReviewNewBinding).progressBar.visibility = View.GONE
                    // A missing errorBody or a blank message falls back to the network error
                    // string; otherwise the server message is shown.
                    val msg = if (result.errorBody?.message.isNullOrEmpty())
                        fragment.getString(R.string.network_error_msg)
                    else result.errorBody?.message ?: ""
                    fragment.showResultDialog(null, msg, null, false)
                } else {
                    (fragment.binding as FragmentNewReviewNewBinding).progressBar.visibility = View.GONE
                }
            }

            // Pages result: sort, store and show the page list
            4 -> {
                val result = p1 as Resource<*>?
                val fragment = owner as PageListFragment

                if (result != null) {
                    (fragment.binding as FragmentPageListComposeBinding).amsPageListView.hideProgressBar()
                    when (result) {
                        is Resource.Success -> {
                            val pageData = result.value as PagesData
                            // Sorting happens in place and before the append, so the stored pages
                            // and the shown list share one order.
                            if (pageData.size > 1) pageData.sortWith(PagesComparator(3))
                            // Appends to any pages already held, so a repeated result adds entries
                            // rather than replacing them.
                            fragment.pagesData.addAll(pageData)
                            val list = ArrayList<AMSPageListValue>()
                            for (record in pageData) {
                                val item = record as PagesDataItem
                                // Shadows the outer pageData; each row takes the title, plus id
                                // and parent as strings, and a null title is passed through as
                                // null.
                                val pageData = AMSPageListValue()
                                pageData.setItemTitle(item.title?.rendered)
                                pageData.setItemId(item.id.toString())
                                pageData.setParentId(item.parent.toString())
                                list.add(pageData)
                            }
                            (fragment.binding as FragmentPageListComposeBinding).amsPageListView.createPageList(list)
                        }

                        is Resource.Failure -> {
                            // Other failures only hide the progress bar, leaving the list as it
                            // was.
                            if (result.isNetworkError) {
                                (fragment.binding as FragmentPageListComposeBinding).amsPageListView.showTimeOut(true)
                            }
                        }
                    }
                }
            }

            // AMSPaymentsComposeValue.setText callback
            5 -> {
                (owner as AMSPaymentsComposeValue).setText(p1 as String)
            }

            // AMSShippingComposeValue.setText callback
            12 -> {
                (owner as AMSShippingComposeValue).setText(p1 as String)
            }

            // Load the received list into the filter view
            8 -> {
                // A null list throws at the non-null assertion; the second argument is always a
                // fresh empty list.
                val categories = p1 as List<*>?
                ((owner as ProductFilterFragment).binding as FragmentProductFilterComposeBinding).filterComposeView
                    .loadData(categories!!, ArrayList())
            }

            // 0 asks for confirmation, anything else shows the done dialog
            11 -> {
                // Zero opens the deletion confirmation, whose action is ConfirmAction with kind 2.
                val value = p1 as Int
                val fragment = owner as SettingsFragment

                if (value == 0) {
                    fragment.showAlertDialog(
                        fragment.getString(R.string.delete_account_title),
                        fragment.getString(R.string.delete_account_message),
                        fragment.getString(R.string.delete),
                        fragment.getString(R.string.cancel),
                        ConfirmAction(fragment, 2)
                    )
                } else {
                    // Any non-zero value opens a dialog with one button and no action, its texts
                    // loaded from raw resource ids.
                    fragment.showAlertDialog(
                        fragment.getString(2131951653),
                        fragment.getString(2131951652),
                        fragment.getString(2131952348),
                        null,
                        null
                    )
                }
            }

            // Forward the flag to the wrapped callback
            else -> {
                (owner as (Boolean) -> Any?).invoke(p1 as Boolean)
            }
        }
    }
}
