/*
 * Shows the last step of an order, where the customer reviews the summary and confirms. initView
 * fills in the name, address, delivery slot and plan summary from PriveRiaAddSimsViewModel. That
 * view model is shared at activity scope, so state entered on earlier screens can be read here.
 * When OrderPlaced arrives, handleEvent shows a success dialog that targets this fragment with
 * request code 12345. onActivityResult handles that code: on RESULT_OK it records the click and
 * passes a deeplink action to the hosting ActionListener.
 */
package com.alsabex.selfcare.v2.priveria.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import analytics.priveria.PriveRiaTracker
import analytics3.ActionListener
import com.alsabex.api.model.common.Action
import com.alsabex.commonui.views.CommonClickHandler
import com.alsabex.commonui.views.PlanSummaryView
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragmentV2
import com.alsabex.selfcare.v2.priveria.viewmodel.PriveRiaAddSimsViewModel
import app.ui.showDialog
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class PriveRiaNewOrderSummaryFragment : MVVMBaseFragmentV2() {

    override fun getFragmentTag(): String = FRAGMENT_TAG

    override fun getScreenTitle(): String = FRAGMENT_TAG

    /**
     * This returns the same string that initView also sets directly on the toolbar.
     */
    override fun getToolbarTitle(): String {
        return getString(R.string.get_family_plan_title)
    }

    override fun getContentLayoutId(): Int = R.layout.fragment_new_order_summary

    private lateinit var tvCustomerName: TextView
    private lateinit var tvCustomerAddress: TextView
    private lateinit var tvDeliverySchedule: TextView
    private lateinit var orderNow: Button

    /**
     * Scoped to the host activity, not this fragment, so address, slot and formState keep the
     * values set earlier in the flow.
     */
    private val addSimsViewModel: PriveRiaAddSimsViewModel by sharedViewModel()

    private val trackingService: PriveRiaTracker by inject()

    override fun getViewModel(): PriveRiaAddSimsViewModel = addSimsViewModel

    override fun initView(view: View, savedInstanceState: Bundle?) {

        setRefreshEnabled(false)

        setToolbarVisible2(false)

        setToolbarTitle(resources.getString(R.string.get_family_plan_title))

        tvCustomerName = view.findViewById(R.id.tv_customer_name)
        tvCustomerAddress = view.findViewById(R.id.tv_customer_address)
        tvDeliverySchedule = view.findViewById(R.id.tv_delivery_schedule)
        orderNow = view.findViewById(R.id.order_now)

        tvCustomerName.text = getViewModel().tracker.fullName
        // A null address leaves the text empty, because a TextView shows null text as empty.
        tvCustomerAddress.text = getViewModel().deliveryAddress?.formatFullAddress()
        tvDeliverySchedule.text = String.format(
            getString(R.string.delivery_schedule),
            getViewModel().selectedSlot?.dateTime
        )

        val planSummary = view.findViewById<PlanSummaryView>(R.id.planSummary)
        planSummary.bindPlan(
            getViewModel().formState.productBannerImageUrl,
            getViewModel().formState.planDetailsList,
            getViewModel().formState.titlePrice,
            getViewModel().formState.tickIcon ?: ""
        )

        orderNow.setOnClickListener(CommonClickHandler(11, this))

        // This runs on every view creation, so returning to this screen records another view.
        trackingService.trackSummaryView()
    }


    override fun <T> handleEvent(event: T) {
        when (event) {
            is PriveRiaAddSimsViewModel.Result.OrderPlaced -> {
                val response = event.newOrderResponse

                // negativeButton, imageRes and extras are not set here, so they keep whatever
                // defaults NewOrderSuccessDialogParams gives them.
                val params = NewOrderSuccessDialogParams().apply {
                    title = response.orderDetails.header
                    message3 = response.orderDetails.description
                    positiveButton = getString(R.string.track_my_order)
                    shareButton = null
                    challengeTitle = null
                    action = null
                    imageUrl = null
                }
                val dialog = NewOrderSuccessDialogFragment().also {
                    it.arguments = Bundle().apply {
                        putString("x_title", params.title)
                        putString("x_pos_btn", params.positiveButton)
                        putString("x_neg_btn", params.negativeButton)
                        putString("x_share_btn", params.shareButton)
                        putString("x-img-url", params.imageUrl)
                        putCharSequence("x-msg", params.message3)
                        putInt("x-img", params.imageRes)
                        putSerializable("x-action", params.action)
                        putString("x-challenge-title", params.challengeTitle)
                        // putAll runs last, so an extras key equal to one of the keys above
                        // replaces that value.
                        putAll(params.extras)
                    }
                    // The target fragment and code 12345 route the dialog's result back to
                    // onActivityResult below.
                    it.setTargetFragment(this, 12345)
                    it.isCancelable = true
                }
                showDialog(dialog, "SphereDialogFragment")
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // This matches the request code given to the success dialog in handleEvent.
            12345 -> {
                // Any other result code for this request, such as a cancel, does nothing.
                if (resultCode == Activity.RESULT_OK) {
                    trackingService.trackMyOrderClick(
                        Item.PriveRiaTrackMyOrder.resolveText(requireContext()),
                        Item.PriveRiaOrderConfirmationPopUp.resolveText(requireContext()))
                    // Open the family plan order summary when Track My Order is clicked
                    val priveRiaOrderSummaryAction = Action(
                        "deeplink", Action.Data(
                            deepLink = Action.DeepLink("", "https://deeplinks.example/family-plan-order-summary")
                        )
                    )
                    (context as? ActionListener)?.onAction(priveRiaOrderSummaryAction, null)
                }
            }

            else -> {
                // Results for every other request code are left to the base class.
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    companion object {
        /**
         * Used both as the fragment tag and as the screen title.
         */
        private val FRAGMENT_TAG = "PriveRiaNewOrderSummaryFragment"
    }
}
