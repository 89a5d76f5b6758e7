package com.alsabex.selfcare.v2.ralnenor.view.productdescription

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import analytics.ralnenor.RalneNorTracker
import app.order.model.ShopSlotSelection
import com.alsabex.commonui.fragments.onboarding.OnboardingClickListener2
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragment
import com.alsabex.selfcare.v2.sphere.service.model.DeliverySlot
import com.alsabex.selfcare.v2.sphere.widget.SelectorErrorView
import com.alsabex.selfcare.v2.sphere.widget.SphereAddressBlock
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Orders a secondary SIM: loads the delivery address and slots, lets the user pick a slot and
 * places the order. The target fragment gets RESULT_OK under REQUEST_KEY.hashCode() once the
 * order is placed.
 */
class RalneNorOrderFragment : MVVMBaseFragment() {

    companion object {
        const val REQUEST_KEY = "RalneNorOrderFragment"

        // Request code the delivery slot sheet answers with
        private const val SLOT_REQUEST = 1

        fun newInstance(bundle: Bundle?): RalneNorOrderFragment {
            val fragment = RalneNorOrderFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private val orderModel: RalneNorOrderViewModel by viewModel()
    override val viewModel: RalneNorOrderViewModel
        get() = orderModel
    val tracker: RalneNorTracker by inject()

    lateinit var addressCard: SphereAddressBlock
    lateinit var deliverySlotSelector: SelectorErrorView
    lateinit var orderNow: Button

    private var slotSelection = ShopSlotSelection()

    override fun getFragmentTag(): String = "RalneNorOrderFragment"

    override fun getScreenTitle(): String = ""

    fun orderViewModel(): RalneNorOrderViewModel = orderModel

    fun deliveryInfo(): ShopSlotSelection = slotSelection

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        val mainView = inflater.inflate(R.layout.fragment_secondary_sim_order, container, false)
        return createContentView(inflater, mainView, container, orderModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addressCard = view.findViewById(R.id.address_card)
        deliverySlotSelector = view.findViewById(R.id.delivery_slot_selector)
        orderNow = view.findViewById(R.id.order_now)

        showErrorDialog = true
        addressCard._zipcodeEditText.onFocusChangeListener = OrderFocusChangeListener(0, this)
        addressCard.setOnAddressUpdateCallback { address ->
            orderModel.selectedAddress = address
            updateOrderEnabled()
        }
        deliverySlotSelector.setOnClickListener(OnboardingClickListener2(9, this))
        orderNow.setOnClickListener {
            tracker.trackConfirmClick(orderNow.text.toString())
            // The order is built from the selections held when the status changes.
            orderModel.status = RalneNorOrderViewModel.ActionStatus.ordering
            orderModel.refresh(false)
        }

        orderModel.getData().observe(viewLifecycleOwner) { event ->
            when (event) {
                is RalneNorOrderViewModel.RalneNorOrderUiEvents.PreHookReady -> {
                    slotSelection = event.preHook
                    addressCard.address = orderModel.selectedAddress
                    tracker.trackDeliveryShown()
                    updateOrderEnabled()
                }
                is RalneNorOrderViewModel.RalneNorOrderUiEvents.OrderSubmitted -> {
                    targetFragment?.onActivityResult(REQUEST_KEY.hashCode(), Activity.RESULT_OK, null)
                    parentFragmentManager.popBackStack()
                }
            }
        }
        orderModel.status = RalneNorOrderViewModel.ActionStatus.prehook
        orderModel.refresh(false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == SLOT_REQUEST && resultCode == Activity.RESULT_OK) {
            val slot: DeliverySlot? = data?.getParcelableExtra("selected_time_slot")
            orderModel.selectedSlot = slot
            deliverySlotSelector.setText("${slot?.displayText}, ${slot?.displayTime}")
            deliverySlotSelector.setShowError(false)
            tracker.trackTimeSlotSelected(slot?.displayText)
            updateOrderEnabled()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Ordering needs a full address and a chosen delivery slot.
     */
    fun updateOrderEnabled() {
        val address = orderModel.selectedAddress
        orderNow.isEnabled = !address?.zipcode.isNullOrEmpty() && !address?.addressLine1.isNullOrEmpty()
                && !address?.block.isNullOrEmpty() && !address?.unit.isNullOrEmpty()
                && orderModel.selectedSlot != null
    }
}
