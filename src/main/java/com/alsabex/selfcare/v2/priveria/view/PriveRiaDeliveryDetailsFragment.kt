/*
 * Collects a delivery address and a delivery slot for adding SIMs, and enables the summary button
 * only when both are complete. Both values live on a PriveRiaAddSimsViewModel shared with the
 * hosting activity. The address card callback writes the address and onActivityResult writes the
 * slot; after each write, updateButtonState reads both back. The PreHookLoaded result in
 * handleEvent prefills the address and only then wires the summary button.
 */
package com.alsabex.selfcare.v2.priveria.view

import analytics.priveria.PriveRiaTracker
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Button
import com.alsabex.selfcare.R
import com.alsabex.selfcare.noncircles.ui.fragment.ActionClickListener2
import com.alsabex.selfcare.noncircles.ui.fragment.MultiActionClickListener
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragmentV2
import com.alsabex.selfcare.v2.priveria.viewmodel.PriveRiaAddSimsViewModel
import com.alsabex.selfcare.v2.priveria.viewmodel.PriveRiaAddSimsViewModel.Result.PreHookLoaded
import com.alsabex.selfcare.v2.sphere.service.model.Address
import com.alsabex.selfcare.v2.sphere.service.model.DeliverySlot
import com.alsabex.selfcare.v2.sphere.widget.SelectorErrorView
import com.alsabex.selfcare.v2.sphere.widget.SphereAddressBlock
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class PriveRiaDeliveryDetailsFragment : MVVMBaseFragmentV2() {

    override fun getFragmentTag() = "PriveRiaDeliveryDetailsFragment"
    override fun getScreenTitle() = "PriveRiaDeliveryDetailsFragment"
    override fun getContentLayoutId(): Int = R.layout.fragment_family_plan_delivery_details

    companion object {
        const val INITIAL_VALUE = 0
    }

    val tracker : PriveRiaTracker by inject()

    private lateinit var deliverySlotSelector : SelectorErrorView
    private lateinit var addressCard : SphereAddressBlock
    lateinit var goToSummary : Button

    /**
     * Returns the activity-scoped instance from sharedViewModel, so the address and slot stored
     * here stay visible to other fragments of the same activity.
     */
    override fun getViewModel(): PriveRiaAddSimsViewModel = priveRiaViewModel

    private val priveRiaViewModel : PriveRiaAddSimsViewModel by sharedViewModel()

    override fun initView(view: View, savedInstanceState: Bundle?) {
        setRefreshEnabled(false)
        setToolbarVisible(false)
        // The mode is set on the activity's window, so it applies to the whole activity rather
        // than only this view.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        showErrorAsDialog = true
        deliverySlotSelector = view.findViewById(R.id.delivery_slot_selector)
        addressCard = view.findViewById(R.id.address_card)
        goToSummary = view.findViewById(R.id.go_to_summary)

        deliverySlotSelector.setOnClickListener(MultiActionClickListener(6, this))

        // Set focus listener on the zipcode field for focus handling
        addressCard._zipcodeEditText.onFocusChangeListener = PriveRiaFocusListener()

        // Each address change is copied into the view model first, because updateButtonState reads
        // the address from there rather than from the card.
        addressCard.setOnAddressUpdateCallback(object : Function1<Address, Unit> {
            private var first = true
            override fun invoke(address: Address) {
                if (first) {
                    first = false
                }
                getViewModel().deliveryAddress = address
                updateButtonState()
            }
        })

        // The outcome reaches handleEvent as PreHookLoaded, which fills in the address and wires
        // the summary button.
        getViewModel().submitAction(PriveRiaAddSimsViewModel.Event.LoadDeliveryDetails, true)
        tracker.trackDeliveryInfoView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled or failed results return here before any branch, including the calls to super,
        // so a dismissed slot picker keeps the previously chosen slot.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            // result from the delivery slot picker
            10206 -> {
                // A missing intent or extra gives a null slot, which is stored as selectedSlot and
                // leaves the summary button disabled.
                val deliverySlot = data?.getParcelableExtra<DeliverySlot>("selected_time_slot")
                // For example, displayText "Monday" and displayTime "9am-12pm" show as "Monday,
                // 9am-12pm".
                deliverySlotSelector.setText("${deliverySlot?.displayText}, ${deliverySlot?.displayTime}")
                deliverySlotSelector.setShowError(false)
                getViewModel().selectedSlot = deliverySlot
                updateButtonState()
            }
            57005 -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun <T> handleEvent(result: T) {
        when (result) {
            is PreHookLoaded -> {
                addressCard.address = result.preHook.user?.address
                // Re-calculate state of summary button
                updateButtonState()
                // The listener is attached only after this result, so before the pre-hook loads
                // this class sets no click handler on the button.
                goToSummary.setOnClickListener(ActionClickListener2(3, this))
            }
        }
    }

    /**
     * Iterate through all fields and enable submit button if everything is entered
     */
    private fun updateButtonState() {
        val addSimsViewModel = getViewModel()
        val address = addSimsViewModel.deliveryAddress
        val slot = addSimsViewModel.selectedSlot

        // All four address fields must be non-empty and a slot must be chosen, and a null address
        // fails every check. For example, a filled zipcode, addressLine1 and block with an empty
        // unit keeps the button disabled.
        goToSummary.isEnabled = !address?.zipcode.isNullOrEmpty() && !address?.addressLine1.isNullOrEmpty()
                && !address?.block.isNullOrEmpty() && !address?.unit.isNullOrEmpty()
                && slot != null
    }
}
