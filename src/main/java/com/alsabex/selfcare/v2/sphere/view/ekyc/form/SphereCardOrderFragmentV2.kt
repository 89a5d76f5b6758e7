/*
 * Shows a card-order form whose behaviour depends on an order type passed in the arguments. It
 * shares its view model with the parent fragment. onCreateView reads the arguments into that view
 * model and sets one visibility flag for the order type. onViewCreated then links the two sides:
 * view-model LiveData drives field visibility, errors and the submit button, while input listeners
 * write back and call updateSubmitEnabled. Two bottom sheets return a delivery slot and a delivery
 * reason through onActivityResult, keyed by request code. refresh(false) runs only after every
 * observer is attached, so the first loaded values reach the screen.
 */
package com.alsabex.selfcare.v2.sphere.view.ekyc.form

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.isVisible
import com.alsabex.api.retrofit.exception.GeneralServiceException
import com.alsabex.commonui.fragments.onboarding.ActionClickListener
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragment
import com.alsabex.selfcare.util.applyStyleSpans
import com.alsabex.selfcare.util.attachErrorWatcher
import com.alsabex.selfcare.util.setOnTextChangedListener
import com.alsabex.selfcare.v2.sphere.service.model.Address
import com.alsabex.selfcare.v2.sphere.service.model.DeliveryReason
import com.alsabex.selfcare.v2.sphere.service.model.DeliverySlot
import com.alsabex.selfcare.v2.sphere.service.model.User
import com.alsabex.selfcare.v2.sphere.view.ekyc.form.SphereCardOrderViewModelV2.ViewState
import app.binding.DeliveryFormBinding as FragmentSphereCardOrderV2Binding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.sphere.tracking.BiometricService
import app.util.AndroidUtils
import app.sphere.widgets.GenderAdapter
import app.sphere.widgets.ShopCountryAdapter

class SphereCardOrderFragmentV2 : MVVMBaseFragment() {
    lateinit var binding: FragmentSphereCardOrderV2Binding

    /**
     * Scoped to the parent fragment, so this view model and its values are shared with that parent
     * and outlive this fragment's own view.
     */
    private val mViewModel: SphereCardOrderViewModelV2 by viewModel(ownerProducer = { requireParentFragment() })

    /**
     * Only the tracking calls trackOrderDetailViewed and trackBrokenFormViewed are made on this
     * service here.
     */
    private val loadingDialog by inject<BiometricService>()

    override val viewModel: SphereCardOrderViewModelV2
        get() = mViewModel

    override fun getFragmentTag(): String = "SphereCardOrderFragmentV2"

    override fun getScreenTitle(): String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedState: Bundle?): View {
        // Applies to the whole activity window, not just this fragment, so it stays in effect
        // after this fragment is gone.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        binding = FragmentSphereCardOrderV2Binding.inflate(inflater, container, false)

        // A missing argument or missing bundle gives 0, which is ORDER; 1 is REDELIVERY and 2 is
        // LOST_CARD. Any other int throws ArrayIndexOutOfBoundsException.
        val orderType = OrderType.values()[arguments?.getInt(ARG_ORDER_TYPE) ?: 0]

        // Each type sets exactly one flag: REDELIVERY shows the reason selector, LOST_CARD shows
        // the name field and ORDER shows the personal-details fields. Using .value sets them at
        // once, so observers attached in onViewCreated receive them.
        mViewModel.also {
            it.orderType = orderType

            when (orderType) {
                OrderType.REDELIVERY -> it.residentialFlagLiveData.value = true
                OrderType.LOST_CARD -> it.showVerificationWarningLiveData.value = true
                else -> it.pendingFlagLiveData.value = true
            }
        }

        // Lost-card orders have no title resource, so the title is left untouched
        when (orderType) {
            OrderType.REDELIVERY -> binding.noteView.text = getString(R.string.email_kyc_reorder_title)
            // Only ORDER turns off swipe refreshing and records the detail-viewed event.
            OrderType.ORDER -> {
                mViewModel.swipeRefreshing.postValue(false)
                loadingDialog.trackOrderDetailViewed()

                binding.noteView.text = getString(R.string.email_kyc_order_title)
            }

            else -> Unit
        }

        // Each id overrides the shared view model only when the argument is present; otherwise any
        // value it already holds is kept.
        arguments?.getString(ARG_CARD_PRODUCT_ID)?.let {
            mViewModel.cardOrderId = it
        }

        arguments?.getString(ARG_SUBSCRIPTION_ID)?.let {
            mViewModel.subscriptionId = it
        }

        arguments?.getString(ARG_DELIVERY_REF_ID)?.let {
            mViewModel.orderRefId = it
        }

        // postValue is applied later on the main thread, not before this method returns.
        mViewModel.initialLoading.postValue(false)

        return createContentView(inflater, binding.root, container, mViewModel)
    }

    override fun onViewCreated(view: View, savedState: Bundle?) {
        super.onViewCreated(view, savedState)

        // GeneralServiceException toasts its own message (empty if null), and any other error
        // toasts the generic unknown-error text. context?.run drops the toast if the fragment is
        // detached.
        mViewModel.stateLiveData.observe(viewLifecycleOwner, { state ->
            when (state) {
                is ViewState.Initial -> Unit
                is ViewState.Failed -> {
                    when (state.error) {
                        is GeneralServiceException ->
                            context?.run { AndroidUtils.showToastMessage(this, state.error.message.orEmpty()) }
                        else -> context?.run {
                            AndroidUtils.showToastMessage(
                                this,
                                getString(R.string.dialog_error_message_unknown)
                            )
                        }
                    }
                }

                is ViewState.NoSession -> loadingDialog.trackBrokenFormViewed()

                is ViewState.Loaded -> Unit

                else -> Unit
            }
        })

        // Each new countries list builds a fresh adapter and listener for the spinner.
        mViewModel.countriesLiveData.observe(viewLifecycleOwner, { countries ->
            val adapter = ShopCountryAdapter(binding.nationalitySpinner.context, countries)

            adapter.setDropDownViewResource(android.R.layout.simple_spinner_item)

            binding.nationalitySpinner.setAdapter(adapter)

            binding.nationalitySpinner.setSelectedListener(CountrySelectionListener(this, binding.nationalitySpinner))
        })

        // Gender options are all User.Gender values in declaration order.
        context?.let {
            val adapter =
                GenderAdapter(it, User.Gender.values().toList())

            adapter.setDropDownViewResource(android.R.layout.simple_spinner_item)

            binding.genderSpinner.setAdapter(adapter)

            binding.genderSpinner.setSelectedListener(GenderSelectionListener(this))
        }

        // Passes the loaded slots under "items", or an empty list before they load. The target
        // fragment routes the chosen slot back to onActivityResult with REQ_DELIVERY_TIME_SLOT.
        binding.secondarySelectorError.setOnClickListener {
            SphereDeliverySlotBottomSheet().apply {
                arguments = Bundle().apply { putParcelableArrayList("items", ArrayList(mViewModel.deliverySlotsLiveData.value.orEmpty())) }
                setTargetFragment(this@SphereCardOrderFragmentV2, REQ_DELIVERY_TIME_SLOT)
            }.show(parentFragmentManager, "SphereDeliverySlotBottomSheet")
        }

        // Same pattern for reasons, returning with REQ_DELIVERY_REASON.
        binding.deliveryReasonSelector.setOnClickListener {
            SphereDeliveryReasonsBottomSheet().apply {
                arguments = Bundle().apply { putParcelableArrayList("items", ArrayList(mViewModel.deliveryReasonsLiveData.value.orEmpty())) }
                setTargetFragment(this@SphereCardOrderFragmentV2, REQ_DELIVERY_REASON)
            }.show(parentFragmentManager, "SphereDeliveryReasonsBottomSheet")
        }

        // The retry button is found by id on the root rather than through the binding.
        binding.root.findViewById<View>(R.id.btnTryAgain).setOnClickListener {
            mViewModel.refresh(true)
        }

        binding.submitButton.setOnClickListener(ActionClickListener(18, this))

        // Both address cards store the address, which may be null, and then recompute whether
        // submit is allowed.
        binding.addressBlock.setOnAddressUpdateCallback { address: Address? ->
            mViewModel.shippingAddress = address

            mViewModel.updateSubmitEnabled()
        }

        binding.residentialAddressCard.setOnAddressUpdateCallback { address: Address? ->
            mViewModel.secondaryAddress = address

            mViewModel.updateSubmitEnabled()
        }

        // The name layout depends on two flags, so this observer and the warning observer below
        // compute the same OR. Whichever fires last gives the combined result; for LOST_CARD, for
        // example, the warning alone makes it visible.
        mViewModel.pendingFlagLiveData.observe(viewLifecycleOwner, { value ->
            binding.nameEditTextLayout.isVisible = value || mViewModel.showVerificationWarningLiveData.value == true

            binding.fullNameEditTextLayout.isVisible = value

            binding.conformationCheckBox.isVisible = value

            binding.emailEditTextLayout.isVisible = value

            binding.genderSpinner.isVisible = value

            binding.nationalitySpinner.isVisible = value

            binding.dobEditTextLayout.isVisible = value

            binding.nricEditTextLayout.isVisible = value
            binding.fullNameEditTextLayout.isVisible = value
        })

        mViewModel.showVerificationWarningLiveData.observe(viewLifecycleOwner, { value ->
            binding.nameEditTextLayout.isVisible = value || mViewModel.pendingFlagLiveData.value == true
        })

        mViewModel.showErrorLiveData.observe(viewLifecycleOwner, {
            binding.loadingError.root.isVisible = it
        })

        mViewModel.submitEnabledLiveData.observe(viewLifecycleOwner, {
            binding.submitButton.isEnabled = it
        })

        mViewModel.residentialFlagLiveData.observe(viewLifecycleOwner, {
            binding.deliveryReasonSelector.isVisible = it
        })

        // The selector shows an error while no reason is chosen, that is, while the value is null.
        mViewModel.selectedReasonLiveData.observe(viewLifecycleOwner, {
            binding.deliveryReasonSelector.run {
                setShowError(it == null)

                setText(it?.label)
            }
        })

        binding.residentialAddressCard.setResidential(true)

        mViewModel.residentialAddressLiveData.observe(viewLifecycleOwner, {
            binding.residentialAddressCard.isVisible = it

            binding.residentialAddressText.isVisible = it
        })

        // The slot selector shows an error while the note is empty and clears it once
        // onActivityResult writes a slot description.
        mViewModel.addressNoteLiveData.observe(viewLifecycleOwner, {
            binding.secondarySelectorError.run {
                setShowError(it.isEmpty())

                setText(it)
            }
        })

        // This observer and the listener below keep the checkbox and useSameAddressLiveData in
        // step.
        mViewModel.useSameAddressLiveData.observe(viewLifecycleOwner, {
            binding.conformationCheckBox.isChecked = it
        })

        binding.conformationCheckBox.setOnCheckedChangeListener { _, isChecked ->
            mViewModel.useSameAddressLiveData.value = isChecked

            // Checking copies the shipping address into the secondary address and the card.
            // Unchecking leaves the secondary address as it was.
            if (isChecked) {
                mViewModel.secondaryAddress = mViewModel.shippingAddress

                binding.residentialAddressCard.address = mViewModel.shippingAddress
            }
        }

        // A null user is ignored and fields keep their current text.
        mViewModel.userLiveData.observe(viewLifecycleOwner, {
            it?.run {
                binding.secondInputEdit.setText(it.email)

                binding.firstInputEdit.setText(it.dob)

                binding.fifthInputEdit.setText(it.identity?.number)

                binding.thirdInputEdit.setText(it.name)

                // The nationality is selected and locked only if the countries have already
                // loaded; otherwise this step is skipped for this emission.
                if (!nationality.isNullOrEmpty()) {
                    mViewModel.countriesLiveData.value?.let { countries ->
                        val position = countries.indexOf(mViewModel.nationalityLiveData.value)

                        binding.nationalitySpinner.setSelection(position)

                        binding.nationalitySpinner.isEnabled = false
                    }
                }

                // The residential card is seeded only with city and country, with every other
                // address field null.
                it.address?.run {
                    binding.addressBlock.address = this

                    binding.residentialAddressCard.address =
                        Address(city, country, null, null, null, null, null)
                }
            }
        })

        binding.nameEditText.attachErrorWatcher(R.string.sphere_shop_mandatory_field)
        // This listener and the observer below make the name field two-way.
        binding.nameEditText.setOnTextChangedListener { s, _, _, _ ->
            mViewModel.nameLiveData.value = s.toString()

            mViewModel.updateSubmitEnabled()
        }

        mViewModel.nameLiveData.observe(viewLifecycleOwner, {
            // Setting the text fires the listener, which sets nameLiveData again; LiveData
            // dispatches even equal values. Skipping equal text ends that cycle and leaves the
            // cursor in place while typing.
            if (it != binding.nameEditText.text.toString()) {
                binding.nameEditText.setText(it)
            }
        })

        // Called last, so every observer is registered before loading starts.
        mViewModel.refresh(false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only RESULT_OK is handled; a cancelled sheet changes nothing.
        when (resultCode) {
            Activity.RESULT_OK -> {
                if (requestCode == REQ_DELIVERY_TIME_SLOT) {
                    val slot = data?.getParcelableExtra<DeliverySlot>("selected_time_slot")

                    // The note shows the slot's display text and time joined by a comma, for
                    // example "Monday, 10:00".
                    mViewModel.addressNoteLiveData.value = "${slot?.displayText}, ${slot?.displayTime}"

                    mViewModel.deliverySlot = slot
                }

                if (requestCode == REQ_DELIVERY_REASON) {
                    val reason = data?.getParcelableExtra<DeliveryReason>("selected_delivery_reason")

                    mViewModel.selectedReasonLiveData.value = reason

                    binding.deliveryReasonDisclaimer.isVisible = true

                    // A waived reason shows the waive disclaimer and hides the order disclaimer.
                    // Any other result, including a null reason, shows both charge disclaimers
                    // filled with the formatted currency.
                    if (reason?.waive == true) {
                        binding.deliveryReasonDisclaimer.text = getString(R.string.email_kyc_order_delivery_disclaimer_waive)

                        binding.orderDisclaimer.isVisible = false
                    } else {
                        binding.deliveryReasonDisclaimer.text = getString(
                            R.string.email_kyc_order_delivery_disclaimer_charge,
                            mViewModel.currency?.formatValue(false)
                        )

                        // Applies style spans to the formatted currency text, using the pair of
                        // that text and 1.
                        binding.deliveryReasonDisclaimer.applyStyleSpans(
                            mViewModel.currency?.formatValue(false)
                                .toString() to 1
                        )

                        binding.orderDisclaimer.isVisible = true

                        binding.orderDisclaimer.text = getString(
                            R.string.email_kyc_order_disclaimer_charge,
                            mViewModel.currency?.formatValue(false)
                        )

                        binding.orderDisclaimer.applyStyleSpans(
                            mViewModel.currency?.formatValue(false)
                                .toString() to 1
                        )
                    }
                }

                // Runs after either request, so a new slot or reason is reflected in the submit
                // button.
                mViewModel.updateSubmitEnabled()
            }
        }
    }

    /**
     * Passed as an ordinal int in ARG_ORDER_TYPE, so reordering these entries changes what the
     * stored ints mean.
     */
    enum class OrderType {
        ORDER,
        REDELIVERY,
        LOST_CARD
    }

    companion object {
        /**
         * Argument keys read in onCreateView; every one is optional.
         */
        const val ARG_ORDER_TYPE = "order_type_code"
        const val ARG_CARD_PRODUCT_ID = "sphere_product_id"
        const val ARG_SUBSCRIPTION_ID = "passport_product_id"
        const val ARG_DELIVERY_REF_ID = "order_id"

        /**
         * Tell the two bottom-sheet results apart in onActivityResult.
         */
        const val REQ_DELIVERY_TIME_SLOT = 1
        const val REQ_DELIVERY_REASON = 2
    }
}
