/*
 * Shows or places a plan renewal order in one of two modes, chosen by the "loader_only" argument.
 * In the normal mode the layout binds to the view model, and a vertical list shows plan summary
 * rows above a payment summary footer, filled from the "items" argument. In loader-only mode,
 * onCreateView copies the order details from the arguments, and onViewCreated hides the footer and
 * sends a SubscriptionRequest built from them straight away. onCreateView must run first because
 * it sets loaderOnly and those cached fields.
 */
package com.alsabex.selfcare.ui.planrenewal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.R
import com.alsabex.selfcare.dashboard.telco.view.cards.CardUpdateObserver
import com.alsabex.selfcare.dashboard.telco.view.cards.TaggedObserver
import com.alsabex.selfcare.dashboard.telco.view.cards.TelcoCardObserver
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragment
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import org.koin.android.ext.android.inject
import app.subscription.SubscriptionRequest
import java.math.BigDecimal

class PlanRenewalOrderFragment : MVVMBaseFragment() {
    lateinit var orderList: RecyclerView

    lateinit var itemsAdapter: PlanSummaryAdapter

    lateinit var footerAdapter: PlanPaymentSummaryAdapter

    /**
     * Stays false until onCreateView reads "loader_only", and onViewCreated branches on it.
     */
    var loaderOnly: Boolean = false
    /**
     * These four values are filled only in loader-only mode and remain null in the normal mode.
     */
    private var segmentationId: String? = null
    private var amount: String? = null
    private var item: String? = null
    private var productName: String? = null

    private val viewModelLazy = inject<PlanRenewalViewModel>()

    private val planRenewalViewModel
        get() = viewModelLazy.value

    override fun getFragmentTag() = "PlanRenewalOrderFragment"

    override fun getScreenTitle(): String {
        return "PlanRenewalOrderFragment"
    }

    override fun getToolbarTitle(): String {
        return getString(R.string.plan_renewal)
    }

    override val viewModel: BaseViewModel<*>
        get() {
            return planRenewalViewModel
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding: ViewDataBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.layout_plan_order,
            container,
            false
        )
        // Missing arguments or a missing key both give false, which selects the normal mode.
        loaderOnly = arguments?.getBoolean("loader_only", false) ?: false
        if (!loaderOnly) {
            // binds the view model to the layout's data variable
            binding.setVariable(11, planRenewalViewModel)
        } else {
            segmentationId = arguments?.getString("segmentation_id")
            amount = arguments?.getString("amt")
            item = arguments?.getString("item")
            productName = arguments?.getString("product_name")
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        orderList = view.findViewById(R.id.order_list)
        // These observers are registered in both modes, before the branch below.
        planRenewalViewModel.horizontalTiles.observe(viewLifecycleOwner,
            TelcoCardObserver(3, this)
        )
        planRenewalViewModel.borderedWidget.observe(viewLifecycleOwner,
            TaggedObserver(4, this)
        )
        planRenewalViewModel.events.observe(viewLifecycleOwner,
            CardUpdateObserver(8, this)
        )
        showErrorDialog = true

        // The adapters are created only in this branch, so in loader-only mode itemsAdapter and
        // footerAdapter stay uninitialised.
        if (!loaderOnly) {
            itemsAdapter = PlanSummaryAdapter(arrayListOf())
            footerAdapter = PlanPaymentSummaryAdapter()
            orderList.layoutManager = LinearLayoutManager(
                requireActivity().applicationContext,
                LinearLayoutManager.VERTICAL, false
            )
            orderList.adapter = ConcatAdapter(itemsAdapter, footerAdapter)
            // The summary is requested only when an "items" string is present. Otherwise the list
            // stays empty.
            arguments?.getString("items")?.let { items ->
                planRenewalViewModel.getPlanSummaryList(items)
            }
        } else {
            view.findViewById<View>(R.id.footer).visibility = View.GONE

            // loader only: place the order straight from the passed arguments
            val model = planRenewalViewModel
            // The order always holds one item, and a missing item or product name is sent as an
            // empty string.
            val orderItems = arrayListOf(SubscriptionRequest.Items(item ?: "", productName ?: ""))
            // The billing account number comes from the view model's data provider, not from the
            // arguments.
            val billingAccountNumber = model.dataProvider.billingAccountNumber
            // A missing segmentation id is sent as an empty string. For the amount, "amt" =
            // "49.90" becomes BigDecimal 49.90 and a missing amount becomes ZERO, while a
            // non-numeric string makes the BigDecimal constructor throw NumberFormatException.
            model.requestPlanRenewal(
                SubscriptionRequest(
                    segmentationId ?: "",
                    billingAccountNumber,
                    orderItems,
                    amount?.let { BigDecimal(it) } ?: BigDecimal.ZERO
                )
            )
        }
    }
}
