/*
 * Collects a delivery address and a delivery slot for the multi-SIM flow, and enables the summary
 * button only once both are complete. initView wires the views, then asks the activity-shared view
 * model for delivery details, either directly or through an eligibility check when the static tab
 * flag is set. handleEvent fills the address card from the loaded details and attaches the summary
 * click handler. Address edits arrive through the card callback and the slot arrives through
 * onActivityResult, and each path stores its value in the view model before re-checking the
 * button.
 */
package com.alsabex.selfcare.v2.multisim.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Button
import androidx.lifecycle.Observer
import com.alsabex.selfcare.R
import com.alsabex.selfcare.tellelin.ClickDispatcher
import com.alsabex.selfcare.tellelin.TelleLinClickListener
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragmentV2
import com.alsabex.selfcare.v2.multisim.viewmodel.MultiSimViewModel
import com.alsabex.selfcare.v2.sphere.service.model.Address
import com.alsabex.selfcare.v2.sphere.service.model.DeliverySlot
import com.alsabex.selfcare.v2.sphere.widget.SelectorErrorView
import com.alsabex.selfcare.v2.sphere.widget.SphereAddressBlock
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class MultiSimDeliveryDetailsFragment : MVVMBaseFragmentV2() {

  companion object {
    @JvmField
    var isMultiSimTab: Boolean = false
  }

  override fun getFragmentTag(): String = "MultiSimsDeliveryDetailsFragment"

  override fun getScreenTitle(): String = "MultiSimsDeliveryDetailsFragment"

  override fun getContentLayoutId(): Int = R.layout.fragment_family_plan_delivery_details

  internal val viewModel: MultiSimViewModel by sharedViewModel()
  override fun getViewModel(): MultiSimViewModel = viewModel

  lateinit var deliverySlotSelector: SelectorErrorView
  lateinit var addressCard: SphereAddressBlock
  lateinit var goToSummary: Button

  override fun initView(view: View, savedInstanceState: Bundle?) {
    setRefreshEnabled(false)
    if (isMultiSimTab) {
      setToolbarVisible2(true)
      setupToolbarNavigation()
      setBackNavigationIcon()
      val title = getString(com.alsabex.selfcare.R.string.dashboard_tab_multisim)

      setToolbarTitle(title)
    } else {
      setToolbarVisible2(false)
    }

    // The mode is set on the activity window, so it affects the whole activity and not only this
    // fragment.
    requireActivity().window
        .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

    showErrorAsDialog = true
    deliverySlotSelector = view.findViewById(R.id.delivery_slot_selector)
    addressCard = view.findViewById(R.id.address_card)
    goToSummary = view.findViewById(R.id.go_to_summary)

    deliverySlotSelector.setOnClickListener(ClickDispatcher(12, this))

    // Cleared on the first address update
    var first = true
    addressCard._zipcodeEditText.onFocusChangeListener = MultiSimFocusListener()
    addressCard.setOnAddressUpdateCallback { address: Address? ->
      if (first) {
        first = false
      }
      // A null address is stored as is, which keeps the summary button disabled.
      viewModel.deliveryAddress = address
      updateGoToSummaryEnabled()
    }

    // Every true emission triggers another fetch, while null and false are ignored.
    viewModel.multiSimEnabled
        .observe(this, Observer { enabled: Boolean? ->
          if (enabled != null && enabled) {
            viewModel.submitAction(MultiSimViewModel.Intent2.FetchDeliveryDetails, true)
          }
        })

    if (isMultiSimTab) {
      viewModel.submitAction(MultiSimViewModel.Intent2.CheckEligibility(isMultiSimTab), true)
    } else {
      viewModel.submitAction(MultiSimViewModel.Intent2.FetchDeliveryDetails, true)
    }
  }

  override fun <T> handleEvent(state: T) {
    when (state) {
      is MultiSimViewModel.ViewState.DeliveryDetailsLoaded -> {
        addressCard.address = state.preHook.user?.address
        updateGoToSummaryEnabled()
        // The summary button gets no click handler until details have loaded.
        goToSummary.setOnClickListener(TelleLinClickListener(11, this))
      }
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // Any result other than RESULT_OK, including a cancel, returns here before the request code is
    // checked, so even the codes that are passed on reach super only on success.
    if (resultCode != Activity.RESULT_OK) {
      return
    }
    when (requestCode) {
      57005 -> super.onActivityResult(requestCode, resultCode, data)
      10206 -> {
        val slot: DeliverySlot? = data?.getParcelableExtra("selected_time_slot")
        // For example, display text "Monday" and time "9-12" give "Monday, 9-12".
        val displayText = "${slot?.displayText}, ${slot?.displayTime}"
        deliverySlotSelector.setText(displayText)
        deliverySlotSelector.setShowError(false)
        viewModel.selectedDeliverySlot = slot
        updateGoToSummaryEnabled()
      }
      else -> super.onActivityResult(requestCode, resultCode, data)
    }
  }

  /**
   * Enabled only when zipcode, addressLine1, block and unit are all non-empty and a slot is
   * chosen. A null address fails every check, and an address missing only its unit still leaves
   * the button disabled.
   */
  fun updateGoToSummaryEnabled() {
    val address = viewModel.deliveryAddress
    goToSummary.isEnabled = ((!address?.zipcode.isNullOrEmpty() && !address?.addressLine1.isNullOrEmpty()
        && !address?.block.isNullOrEmpty() && !address?.unit.isNullOrEmpty()) &&
        viewModel.selectedDeliverySlot != null)
  }
}
