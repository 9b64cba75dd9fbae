/*
 * Lists the signed-in user's orders through a paging adapter fed by MyOrdersViewModel.pagedItems,
 * after handing that view model the orders URL, the bearer token and this fragment. A tapped row
 * sends its id and order key to the order-details endpoint through a second view model, and the
 * answer comes back on orderDetailsLiveData to be shown as a dialog of lines, shipping, totals and
 * address. Prices go through one helper so that rows and dialog format amounts alike.
 */
package app.homescreen

import android.app.AlertDialog
import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingData
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.jaldetia.android.R
import app.jaldetia.android.databinding.FragmentOrdersBinding
import app.jaldetia.android.network.ApiData
import app.jaldetia.android.network.ApiInterface
import app.jaldetia.android.network.Resource
import app.jaldetia.android.network.models.order.GetOrderDetails
import app.network.requests.OrderRepository
import app.network.requests.PremiumOrderRepository
import app.utils.AppSettings2
import app.viewmodel.CheckoutViewModel
import app.viewmodel.MyOrdersViewModel
import app.viewmodel.orderDetailsCoroutine
import app.viewmodel2.BaseBindingFragment
import app.viewmodel2.ViewModelFactory
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.AMSTitleBarListener
import com.appmysite.baselibrary.utils.AMSViewUtils
import com.google.gson.JsonObject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The signed-in user's orders, newest first, loaded page by page by [MyOrdersViewModel]; a tapped
 * order's details are asked of the server (orderDetailsCoroutine) and shown.
 */
class OrdersFragment : BaseBindingFragment<MyOrdersViewModel, FragmentOrdersBinding, PremiumOrderRepository>(),
    AMSTitleBarListener {
    /** An order's details, through the checkout's order repository. */
    private val checkoutViewModel: CheckoutViewModel by viewModels {
        // The factory supplies an OrderRepository, separate from the PremiumOrderRepository that
        // createRepository gives the main view model.
        ViewModelFactory(OrderRepository(remoteDataSource.buildApi(ApiInterface::class.java)), getApplication())
    }

    /**
     * Built with the fragment, and each row's tap is bound to openOrder.
     */
    private val orders = OrdersAdapter(::openOrder)

    override fun getViewModelClass() = MyOrdersViewModel::class.java

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentOrdersBinding.inflate(inflater, container, false)

    override fun createRepository() = PremiumOrderRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun getApplication(): Application = requireActivity().application

    override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) = handleLeftButton(leftButton, this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()
        binding.amsTitleBar.setLeftButton(AMSTitleBar.LeftButtonType.BACK)
        binding.amsTitleBar.setTitleBarHeading(getString(R.string.my_orders))
        binding.amsTitleBar.setTitleBarListener(this)
        val login = ApiData.getInstance().getLoginData(context)
        // The fragment, the query URL and the token are all set before the adapter is attached and
        // pagedItems collected at the end of this method.
        viewModel.ordersFragment = this
        viewModel.query = ApiData.getInstance().getDefaultData(context).api_version_info?.api_ams_wc_get_orders?.apiUrl.orEmpty()
        viewModel.token = "${login.token_type} ${login.access_token}"
        binding.rvOrders.layoutManager = LinearLayoutManager(context)
        binding.rvOrders.adapter = orders
        binding.rvOrders.addOnScrollListener(OrdersScrollListener(this))
        binding.swipeRefresh.setOnRefreshListener {
            // refresh() makes the adapter load its data again from the first page; the spinner is
            // cleared at once rather than when that load ends.
            orders.refresh()
            binding.swipeRefresh.isRefreshing = false
        }
        checkoutViewModel.orderDetailsLiveData.observe(viewLifecycleOwner) { showOrder(it as Resource<*>) }
        // The adapter is typed on Any, so each PagingData is cast to fit. collectLatest drops the
        // work on one PagingData when a newer one arrives, and the collection stops with the
        // view's lifecycle.
        @Suppress("UNCHECKED_CAST")
        viewLifecycleOwner.lifecycleScope.launch { viewModel.pagedItems.collectLatest { orders.submitData(it as PagingData<Any>) } }
    }

    /** Shows the "no orders" message in place of the list when [show]. */
    fun showEmptyView(show: Boolean) {
        binding.tvNoOrders.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun openOrder(order: JsonObject) {
        val url = ApiData.getInstance().getDefaultData(requireContext()).api_version_info?.api_ams_wc_post_order_details?.apiUrl.orEmpty()
        viewLifecycleOwner.lifecycleScope.launch {
            // Expects each order object to carry a numeric "id" and a string "order_key", which
            // are read straight from the row's JSON.
            orderDetailsCoroutine(checkoutViewModel, url, GetOrderDetails(order["id"].asLong, order["order_key"].asString))
        }
    }

    /** The order's lines, shipping, discount and total, and where it goes, as the server has them. */
    private fun showOrder(result: Resource<*>) {
        // showError returns Unit, so a failure is shown and the method ends in one statement.
        if (result is Resource.Failure) return showError(result)
        val order = (result as Resource.Success<*>).value as JsonObject
        // Each line item becomes one order_line string, for example name "Shirt", quantity 2 and
        // total "20.00" give that template with the formatted price; shipping lines follow, then
        // discount, total, payment method and the shipping address as "address_1, city".
        val lines = order.getAsJsonArray("line_items").map { it.asJsonObject }.map {
            getString(R.string.order_line, it["name"].asString, it["quantity"].asInt, price(it["total"].asString))
        } + order.getAsJsonArray("shipping_lines").map { it.asJsonObject }.map {
            getString(R.string.order_shipping, it["method_title"].asString, price(it["total"].asString))
        } + listOf(
            getString(R.string.order_discount, price(order["discount_total"].asString)),
            getString(R.string.total, price(order["total"].asString)),
            getString(R.string.order_payment, order["payment_method_title"].asString),
            order["shipping"].asJsonObject.let { "${it["address_1"].asString}, ${it["city"].asString}" }
        )
        // The title joins the order number and its status with a middle dot, and the lines are
        // joined with newlines into the message.
        AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.order_number, order["id"].asString) + " · " + order["status"].asString)
            .setMessage(lines.joinToString("\n"))
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    /**
     * Every amount goes through AppSettings2.formatPrice with the stored settings and the currency
     * symbol read as HTML.
     */
    private fun price(amount: String) = AppSettings2.formatPrice(
        amount, ApiData.getInstance().getSettingsData(requireContext()), AMSViewUtils.asHtmlString2(ApiData.getInstance().defaultData?.currency_symbol)
    )

    /** The orders' rows: number, status, date and total; a tap opens the order. */
    private inner class OrdersAdapter(private val onClick: (JsonObject) -> Unit) :
        PagingDataAdapter<Any, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<Any>() {
            // Rows count as the same order when their "id" elements are equal, and as unchanged
            // only when the whole JSON text matches.
            override fun areItemsTheSame(oldItem: Any, newItem: Any) = (oldItem as JsonObject)["id"] == (newItem as JsonObject)["id"]

            override fun areContentsTheSame(oldItem: Any, newItem: Any) = oldItem.toString() == newItem.toString()
        }) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LinearLayout(parent.context).apply {
                orientation = LinearLayout.VERTICAL
                // Padding is given in raw pixels, not dp.
                setPadding(48, 24, 48, 24)
                addView(TextView(parent.context))
                addView(TextView(parent.context))
            }
        ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // getItem yields null for a position not yet loaded, and such a row is left unbound.
            val order = getItem(position) as JsonObject? ?: return
            val row = holder.itemView as LinearLayout
            (row.getChildAt(0) as TextView).text = getString(R.string.order_number, order["id"].asString)
            (row.getChildAt(1) as TextView).text = listOf(
                order["status"].asString, AppSettings2.getFormattedStringDate(order["date_created"].asString, "MMM d, yyyy"), price(order["total"].asString)
            ).joinToString(" · ")
            // The listener is set again at each bind, so a recycled row always opens the order it
            // now shows.
            row.setOnClickListener { onClick(order) }
        }
    }
}
