/*
 * Shows the final review of a new multi-sim order and places it. Its MultiSimViewModel comes from
 * the activity's store, so customer name, delivery address, chosen slot and plan details can be
 * shared with other screens of the same activity. Tapping Order now submits PlaceNewOrder; when
 * the view model reports NewOrderPlaced, handleEvent turns it into a deeplink action for the host.
 */
package com.alsabex.selfcare.v2.multisim.view

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import analytics3.ActionListener
import androidx.compose.foundation.relocation.c_2
import androidx.compose.foundation.text.modifiers.k_2
import colors.ContextColors
import com.alsabex.api.model.common.Action
import com.alsabex.commonui.views.PlanSummaryView
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.instrumentation.clevertap.Owner
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragmentV2
import com.alsabex.selfcare.v2.multisim.viewmodel.MultiSimViewModel

class MultiSimNewOrderSummaryFragment : MVVMBaseFragmentV2() {
    companion object {
        const val INITIAL = 0
    }

    private lateinit var planSummary: PlanSummaryView
    private lateinit var tvCustomerName: TextView
    private lateinit var tvCustomerAddress: TextView
    private lateinit var tvDeliverySchedule: TextView
    private lateinit var orderNow: Button

    // Shared with the hosting activity through its view model store
    private val multiSimViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // requireActivity throws if the fragment is not attached, so the view model must first be
        // read after attachment; activity scope keeps one instance across that activity's
        // fragments.
        val store = requireActivity().viewModelStore
        k_2.c(
            MultiSimViewModel::class.java,
            store,
            "viewModelStore",
            store,
            defaultViewModelCreationExtras,
            null,
            c_2.i(this),
            null
        ) as MultiSimViewModel
    }
    private val layoutId: Int = R.layout.fragment_multisims_new_order_summary

    override fun getFragmentTag(): String = "MultiSimsNewOrderSummaryFragment"

    override fun getScreenTitle(): String = "MultiSimsNewOrderSummaryFragment"

    override fun getToolbarTitle(): String {
        return getString(R.string.multi_sim)
    }

    override fun getContentLayoutId(): Int {
        return layoutId
    }

    override fun getViewModel(): MultiSimViewModel {
        return multiSimViewModel
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        setRefreshEnabled(false)
        setToolbarVisible2(false)

        val toolbarTitle = resources.getString(R.string.multi_sim)
        setToolbarTitle(toolbarTitle)

        tvCustomerName = view.findViewById(R.id.tv_customer_name)
        tvCustomerAddress = view.findViewById(R.id.tv_customer_address)
        tvDeliverySchedule = view.findViewById(R.id.tv_delivery_schedule)
        orderNow = view.findViewById(R.id.order_now)

        // All summary text is read once here from the shared view model; later changes to it are
        // not shown until the view is recreated.
        tvCustomerName.text = multiSimViewModel.apiService.fullName
        tvCustomerAddress.text = multiSimViewModel.deliveryAddress?.formatFullAddress()
        // The label and the slot's dateTime are joined with no separator, so the string resource
        // must supply any spacing.
        val scheduleText = getString(R.string.delivery_schedule) +
            multiSimViewModel.selectedDeliverySlot?.dateTime
        tvDeliverySchedule.text = scheduleText

        planSummary = view.findViewById(R.id.planSummary)
        // stateHolder's fields are passed by name through apply; a missing tickIcon becomes an
        // empty string, while pending and sinFilter come from the view model itself.
        multiSimViewModel.stateHolder.apply {
            planSummary.bindPlanWithPrice(
                product_banner_image_url,
                planDetailsList,
                titlePrice,
                tickIcon ?: "",
                multiSimViewModel.pending,
                multiSimViewModel.sinFilter
            )
        }

        planSummary.rootLayout.setBackgroundResource(R.drawable.bg_multi_sim_plan_view_base)
        planSummary.tileText.setBackgroundColor(
            ContextColors.getColor(planSummary.context, R.color.circlesSeconday_07)
        )


        // Only sends the intent; the outcome is handled when NewOrderPlaced reaches handleEvent.
        orderNow.setOnClickListener {
            multiSimViewModel.submitAction(MultiSimViewModel.Intent2.PlaceNewOrder, true)
        }
        ClevertapUtils.trackEvent(Item.MultiSimOrderSummary, Owner.Growth, null)
    }

    override fun <T> handleEvent(event: T) {
        when (event) {
            is MultiSimViewModel.ViewState.NewOrderPlaced -> {
                // The deeplink carries an empty title and no extra bundle, and is delivered only
                // when the context implements ActionListener; otherwise placing the order triggers
                // no navigation.
                val action = Action(
                    type = "deeplink",
                    data = Action.Data(
                        deepLink = Action.DeepLink(
                            title = "",
                            link = "https://deeplinks.example/multi-sim-delivery-status",
                        )
                    )
                )
                (context as? ActionListener)?.run { onAction(action, null) }
            }
        }
    }
}
