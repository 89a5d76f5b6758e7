/*
 * Fragment that shows the order summary for a physical SIM and collects a delivery address and
 * time slot before ordering. When its view is built it asks the shared view model for the summary,
 * and the reply arrives in handleEvent as OrderSummaryLoaded, which fills the detail list, the
 * address fields and the slot choices. Text watchers on three address fields and the slot choice
 * together decide whether the order button is enabled. A slot is picked in a bottom sheet that
 * reports back through onActivityResult under request code 100, and the choice is kept in the view
 * model. The soft input mode is switched to resize between onStart and onStop, and the mode saved
 * in onAttach is put back afterwards.
 */
package com.alsabex.selfcare.v2.standalone_5g.view

import analytics3.ActionListener
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.R
import com.alsabex.selfcare.discover.movies.ClickHandler2
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragmentV2
import com.alsabex.selfcare.v2.sphere.service.model.DeliverySlot
import com.alsabex.selfcare.v2.sphere.view.ekyc.form.SphereDeliverySlotBottomSheet
import com.alsabex.selfcare.v2.standalone_5g.services.model.OrderSummaryResponse
import com.alsabex.selfcare.v2.standalone_5g.viewmodel.Standalone5GViewModel
import io.reactivex.disposables.CompositeDisposable
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import java.text.DecimalFormat

class Standalone5GSimOrderSummaryScreen : MVVMBaseFragmentV2() {
    /**
     * Set in onAttach by a hard cast, so attaching to a context that does not implement
     * ActionListener throws ClassCastException.
     */
    private var host: ActionListener? = null
    internal val viewModel: Standalone5GViewModel by sharedViewModel()
    override fun getViewModel(): Standalone5GViewModel = viewModel
    private val layoutId: Int = R.layout.fragment_sim_order_summary
    private val disposables = CompositeDisposable()

    /**
     * Assigned in initView only when host is non-null; onAttach runs before the view is created,
     * so it is set before the list reads it.
     */
    private lateinit var detailAdapter: ActionDetailsAdapter

    private lateinit var topDisclaimerText: TextView
    private lateinit var widgetList: RecyclerView
    private lateinit var deliveryAddressTitle: TextView
    lateinit var zipCode: EditText
    lateinit var streetName: EditText
    lateinit var block: EditText
    lateinit var unit: EditText
    private lateinit var timeslotTitle: TextView
    private lateinit var deliveryTimeslots: ConstraintLayout
    private lateinit var timeslotText: TextView
    private lateinit var orderButton: Button
    private val slots = ArrayList<OrderSummaryResponse.Slot>()

    /**
     * Only afterTextChanged does work: every edit to a watched field rechecks whether the order
     * button may be enabled.
     */
    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
            updateOrderButtonState()
        }

        override fun beforeTextChanged(
            p0: CharSequence?,
            p1: Int,
            p2: Int,
            p3: Int
        ) {
        }

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
    }

    override fun getFragmentTag(): String = "Standalone5gSimOrderSummaryScreen"
    override fun getScreenTitle(): String = "Standalone5gSimOrderSummaryScreen"

    override fun getContentLayoutId(): Int = layoutId

    override fun initView(v: View, savedInstanceState: Bundle?) {
        setToolbarVisible(true)
        showInlineError = true
        setupToolbarNavigation()
        setBackNavigationIcon()
        setToolbarTitle(getString(R.string.order_summary_title))

        // The adapter passes host on so its rows can raise actions to the activity.
        host?.let {
            detailAdapter = ActionDetailsAdapter(it)
        }
        topDisclaimerText = v.findViewById(R.id.top_disclaimer_text)
        widgetList = v.findViewById(R.id.widget_list)
        deliveryAddressTitle = v.findViewById(R.id.delivery_address_title)
        zipCode = v.findViewById(R.id.zipcode_edit_text)
        streetName = v.findViewById(R.id.street_name_edit_text)
        block = v.findViewById(R.id.block_edit_text)
        unit = v.findViewById(R.id.unit_edit_text)
        timeslotTitle = v.findViewById(R.id.delivery_timeslot_title)
        deliveryTimeslots = v.findViewById(R.id.delivery_timeslot_container)
        timeslotText = v.findViewById(R.id.timeslot_text)
        val timeslotError: TextView = v.findViewById(R.id.timeslot_error)
        orderButton = v.findViewById(R.id.order_button)

        widgetList.adapter = detailAdapter

        // The unit field gets no watcher and is not checked in updateOrderButtonState, so it may
        // stay empty.
        zipCode.addTextChangedListener(textWatcher)
        streetName.addTextChangedListener(textWatcher)
        block.addTextChangedListener(textWatcher)

        // Stays disabled until a watcher or a slot selection reruns the check, for example when
        // handleEvent prefills the address.
        orderButton.isEnabled = false

        // The view model outlives this view, so a slot chosen before the view was rebuilt is shown
        // again.
        viewModel.selectedDeliverySlot?.let {
            timeslotText.text = "${it.displayText}, ${it.displayTime}"
        }

        // Each action from the view model goes to the activity with a bundle tagging this screen
        // as its source; the subscription lives until onDestroyView.
        val disposable = viewModel.actions
            .subscribe {
                val bundle = Bundle().apply { putString("tag", "Standalone5gSimOrderSummaryScreen") }
                (context as? ActionListener)?.onAction(it, bundle)
            }
        disposables.add(disposable)

        // Starts the summary request; its result comes back through handleEvent rather than as a
        // return value.
        viewModel.submitAction(Standalone5GViewModel.Event2.OrderSummary, false)
    }

    /**
     * Blank means empty or whitespace only, so a zip code of "  " keeps the button disabled, as
     * does having no slot selected.
     */
    private fun updateOrderButtonState() {
        val isZipValid = zipCode.text.toString().isNotBlank()
        val isStreetValid = streetName.text.toString().isNotBlank()
        val isBlockValid = block.text.toString().isNotBlank()
        val isTimeSlotSelected = viewModel.selectedDeliverySlot != null

        orderButton.isEnabled = isZipValid && isStreetValid && isBlockValid && isTimeSlotSelected
    }

    /**
     * Placeholder mode used until onAttach reads the activity's real mode.
     */
    private var originalSoftInputMode: Int = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Saved so that onStop can restore the activity's own mode after this screen resizes for
        // the keyboard.
        originalSoftInputMode = requireActivity().window.attributes.softInputMode
        host = context as ActionListener
    }


    /**
     * With adjust-resize the window shrinks when the keyboard opens, so the address fields and
     * button can stay reachable.
     */
    override fun onStart() {
        super.onStart()
        requireActivity().window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )
    }

    override fun onStop() {
        super.onStop()
        requireActivity().window.setSoftInputMode(originalSoftInputMode)
    }

    /**
     * clear, rather than dispose, leaves the container usable when the view is created again.
     */
    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }


    override fun <T> handleEvent(t: T) {
        when (t) {
            is Standalone5GViewModel.ViewState.OrderSummaryLoaded -> {
                // A null result leaves the whole screen unchanged, including the order button's
                // listener.
                t.orderSummaryResponse.result?.let {
                    detailAdapter.apply {
                        items.clear()
                        items.addAll(
                            arrayListOf(
                                ActionDetailsAdapter.Item(
                                    getString(R.string.sim_type),
                                    getString(R.string.physical_sim), null
                                ),
                                ActionDetailsAdapter.Item(
                                    label = getString(R.string.delivery_fee_title),
                                    value = it.simReplacementFee?.toDouble()?.let {
                                        "$${DecimalFormat("#,##0.00").format(it)}"
                                    } ?: getString(R.string.delivery_fee),
                                    icon = Action.Popup(
                                        button = Action.Button(
                                            getString(R.string.btn_got_it),
                                            null,
                                        ),
                                        title = getString(R.string.delivery_fee_title),
                                        description = getString(R.string.delivery_popup_description),
                                    )
                                ),
                            )
                        )
                        // The list is replaced as a whole, so every row is refreshed.
                        notifyDataSetChanged()
                    }

                    topDisclaimerText.text = getString(R.string.sa_5g_top_disclaimer, viewModel.disclaimerArgument)
                    deliveryAddressTitle.text = getString(R.string.delivery_address)
                    // Each setText triggers the text watcher, so the button state is recomputed
                    // after the prefill.
                    it.orderDeliverDetail?.let { detail ->
                        zipCode.setText(detail.zipCode)
                        streetName.setText(detail.streetBuildingName)
                        block.setText(detail.hseBlkTower)
                        unit.setText(detail.unitNo)
                    }

                    // set up timeslot
                    timeslotTitle.text = getString(R.string.delivery_time)

                    // With no slot list the container gets no click listener here and no slot is
                    // picked automatically.
                    it.slots?.let { slotList ->
                        val deliverySlots = slotList.mapNotNull { slot ->
                            slot?.let { s ->
                                DeliverySlot(
                                    cost = s.cost?.toInt() ?: 0,
                                    courierSlotName = s.courierSlotName,
                                    displayText = s.displayText,
                                    formattedDisplayText = s.formattedDisplayText,
                                    fullDateTime = s.dateTime,
                                    id = s.id ?: 0,
                                    isSpecial = s.special ?: false,
                                    name = s.name,
                                    displayTime = s.displayTime,
                                    deliveryDate = s.dateString,
                                    dateTime = s.dateTime,
                                )
                            }
                        }

                        // The sheet receives every mapped slot under "items"; the target fragment
                        // with code 100 routes its pick back to onActivityResult.
                        deliveryTimeslots.setOnClickListener {
                            val dialog = SphereDeliverySlotBottomSheet().apply {
                                arguments = Bundle().apply { putParcelableArrayList("items", ArrayList(deliverySlots)) }
                            }
                            dialog.setTargetFragment(this, 100)
                            dialog.show(parentFragmentManager, null)
                        }

                        // If nothing is selected yet, or the stored slot is not equal to any slot
                        // in the new list, the first slot is chosen; a null selection is never in
                        // the list, so a first load with slots always selects slots[0].
                        if (deliverySlots.isNotEmpty() && viewModel.selectedDeliverySlot !in deliverySlots) {
                            selectTimeSlot(deliverySlots[0])
                        }
                    }

                    // Every non-null slot from the response is kept, not only the selected one.
                    this.slots.clear()
                    this.slots.addAll(
                        it.slots?.mapNotNull { it } ?: emptyList())

                    // Set again on each loaded summary, replacing any earlier listener.
                    orderButton.setOnClickListener(ClickHandler2(11, this))
                }
            }

        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any result other than RESULT_OK is dropped for every request code, so it never reaches
        // super.
        if (resultCode != Activity.RESULT_OK) return

        when (requestCode) {
            // A missing "selected_time_slot" extra passes null, which leaves the stored slot
            // unchanged.
            100 -> selectTimeSlot(data?.getParcelableExtra<DeliverySlot>("selected_time_slot"))
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * The label is always rewritten, but the view model's slot changes only for a non-null slot;
     * the button state is rechecked either way.
     */
    private fun selectTimeSlot(slot: DeliverySlot?) {
        timeslotText.text = "${slot?.displayText}, ${slot?.displayTime}"
        slot?.let {
            viewModel.selectedDeliverySlot = it
        }
        updateOrderButtonState()
    }

    companion object {
        /**
         * The given bundle becomes the fragment's arguments unchanged, and null means no
         * arguments.
         */
        fun newInstance(args: Bundle?) =
            Standalone5GSimOrderSummaryScreen().also {
                it.arguments = args
            }
    }
}
