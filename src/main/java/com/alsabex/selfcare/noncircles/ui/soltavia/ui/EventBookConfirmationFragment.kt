/*
 * Shows the final booking summary for a seat selection, lets the user apply a promo code and
 * accept the terms, and then submits the ticket order. onViewCreated copies the seats, ticket
 * quantities and show timing out of the EventConfirmationInfo argument into fields, binds the
 * views and fills the header, seat label and price summary from those fields. It then observes the
 * view model's state, loading, confirmation and payment-status streams. Submission goes through
 * proceedToPayment once user details exist; if they are missing, control goes to the host
 * navigator and comes back through onActivityResult.
 */
package com.alsabex.selfcare.noncircles.ui.soltavia.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import analytics6.TicketPurchaseTracker
import com.alsabex.selfcare.R
import com.alsabex.selfcare.dashboard.telco.view.dialog.DialogButtonClickListener2
import com.alsabex.selfcare.discover.dailypack.DispatchingObserver
import com.alsabex.selfcare.noncircles.ui.soltavia.model.EventConfirmationInfo
import com.alsabex.selfcare.noncircles.ui.soltavia.model.EventSeatMap
import com.alsabex.selfcare.noncircles.ui.soltavia.model.EventShowTimings
import com.alsabex.selfcare.noncircles.ui.soltavia.model.EventTicketPrice
import com.alsabex.selfcare.noncircles.ui.soltavia.model.SeatOfferResponse
import com.alsabex.selfcare.noncircles.ui.soltavia.model.UserDetails
import com.alsabex.selfcare.noncircles.ui.soltavia.viewmodel.EventBookConfirmationViewModel
import com.alsabex.selfcare.noncircles.ui.soltavia.viewmodel.SelectEventSeatViewModel
import com.alsabex.selfcare.util.DelayCompletableTransformer
import com.alsabex.selfcare.util.setAfterTextChangedListener
import com.alsabex.selfcare.v2.sphere.service.mapper.CurrencyMappers
import com.alsabex.selfcare.v2.sphere.service.model.Currency
import com.alsabex.selfcare.v2.sphere.widget.PaymentMethodView
import datetime.formatAs
import app.dialog.MessageDialog
import eventbook.EventBookOrderResponse
import eventbook.PromoCodeInfo
import java.math.BigDecimal
import java.time.ZonedDateTime
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import navigation.FragmentNavigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import androidx.appcompat.app.AlertDialog.Builder
import app.prefs.CredentialsStore

/**
 * The class is its own click listener for the next, edit-time, edit-seat and terms views, and
 * onClick dispatches on the view id.
 */
class EventBookConfirmationFragment : EventHeaderFragment(), View.OnClickListener {

    val viewModel by viewModel<EventBookConfirmationViewModel>()
    private val selectSeatViewModel by viewModel<SelectEventSeatViewModel>()

    /**
     * Supplies the registration hash and verified email shown in the payment method view.
     */
    private val paymentInfoProvider by inject<CredentialsStore>()
    val paymentService by inject<TicketPurchaseTracker>()

    /**
     * Read once from the arguments in onViewCreated. After that, every screen field is filled from
     * it, so it is the single source of the booking being confirmed.
     */
    private var confirmationInfo: EventConfirmationInfo? = null
    var dialog: AlertDialog? = null
    /**
     * Bound to the main looper, so dismissRunnable runs on the UI thread and may touch views and
     * the dialog.
     */
    val handler = Handler(Looper.getMainLooper())

    /**
     * Recomputes the price summary before dismissing the processing dialog. Because it writes to
     * view fields, onDestroyView removes it from the handler.
     */
    val dismissRunnable = Runnable {
        updatePriceSummary()
        dialog?.dismiss()
    }

    private lateinit var productId: String
    lateinit var nextButton: Button
    private lateinit var paymentMethodView: PaymentMethodView

    private lateinit var headerView: RelativeLayout
    private lateinit var eventNameText: TextView
    private lateinit var eventTimeText: TextView
    private lateinit var eventDateText: TextView
    private lateinit var editSeatImage: ImageView
    private lateinit var eventVenueText: TextView
    private lateinit var eventSeatsText: TextView
    private lateinit var ticketPriceText: TextView
    private lateinit var soltaviaFeeText: TextView
    private lateinit var discountAmountText: TextView
    private lateinit var totalPriceText: TextView

    private lateinit var editTimeButton: ImageView
    private lateinit var termsConditionText: TextView
    private lateinit var termsConditionCheckbox: AppCompatCheckBox

    lateinit var applyCodeButton: Button
    lateinit var promoCodeEditText: EditText
    lateinit var promoStatusText: TextView
    lateinit var promoCodeLayout: LinearLayout
    lateinit var progressBar: ProgressBar

    /**
     * These four fields are copied from the confirmation argument, and each can stay null if the
     * argument omits it.
     */
    private var seatSectionList: EventSeatMap.SeatSectionList? = null
    private var seatLevel: EventSeatMap.SeatSectionList.SeatLevel? = null
    private var reservedSet: SeatOfferResponse.ReservedSet? = null
    private var currency: String? = null

    var showTiming: EventShowTimings.ShowTiming? = null
    /**
     * Seat ids taken from seatsSelect. They are sent with the order and released together with
     * selectedSeatsExtra when the user goes back to edit the time.
     */
    private val selectedSeats = ArrayList<Long>()
    /**
     * Seat ids taken from seatsRelease, and they travel alongside selectedSeats in both the order
     * and the release call.
     */
    private val selectedSeatsExtra = ArrayList<Long>()

    /**
     * Maps each ticket price to the number of tickets bought at it. Because it is a LinkedHashMap,
     * iteration follows insertion order, and updatePriceSummary relies on that order when it picks
     * the currency.
     */
    private val ticketsByPrice = LinkedHashMap<EventTicketPrice, Int>()

    var eventName: String? = null
    var requestCode = 0
    var orderTitle: String? = null


    /**
     * A non-null value switches the summary to the discount rows and lets promoCode return the
     * typed code.
     */
    var promoDiscount: PromoCodeInfo? = null

    /**
     * Starts as an empty string and only changes when an assignment differs from the current
     * value, because StringValueGuard vetoes equal writes.
     */
    private var currencyText by StringValueGuard()

    /**
     * The request codes that onActivityResult matches against: the first for returning user
     * details, the second for a cancelled return that carries an order id.
     */
    companion object{
        private const val PAYMNETCODE=1111
        private const val RETURNCODE=100
    }

    class StringValueGuard : ObservableProperty<String>("") {
        /**
         * Returning false rejects the change, so writing the same string again leaves the stored
         * value untouched.
         */
        override fun beforeChange(property: KProperty<*>, oldValue: String, newValue: String): Boolean {
            return oldValue != newValue
        }
    }

    override fun getFragmentTag(): String {
        return "EventBookConfirmationFragment"
    }

    override fun getScreenTitle(): String {
        return "EventBookConfirmationFragment"
    }

    /**
     * PromoValidated and Idle are both passed to ObserverDispatcher. Error is the only state
     * handled here, and it shows a dialog and stops the progress indicator.
     */
    private fun handleState(state: EventBookConfirmationViewModel.EventBookConfirmationState) {
        when (state) {
            is EventBookConfirmationViewModel.EventBookConfirmationState.PromoValidated,
            is EventBookConfirmationViewModel.EventBookConfirmationState.Idle -> ObserverDispatcher(0, this).onChanged(state)
            is EventBookConfirmationViewModel.EventBookConfirmationState.Error -> {
                val options = MessageDialog.Builder.Options().apply {
                    title = getString(R.string.oops)
                    // Falls back to the generic loading-error text when the state carries no
                    // message.
                    message = state.message ?: getString(R.string.data_loading_error_message_title)
                    positiveButton = getString(R.string.btn_got_it)
                }
                // The options are copied into arguments under fixed keys, so the dialog reads them
                // from its Bundle rather than from the options object.
                val dialogFragment = MessageDialog()
                dialogFragment.arguments = Bundle().apply {
                    putString("x_title", options.title)
                    putString("x_pos_btn", options.positiveButton)
                    putString("x_neg_btn", options.negativeButton)
                    putString("x-msg", options.message)
                    putAll(options.extras)
                }
                dialogFragment.show(parentFragmentManager, "SphereDialogFragment")
                // Hides the progress bar, since a failed request would otherwise leave it
                // spinning.
                onSubmitOrderFinished()
            }
        }
    }

    /**
     * Driven by the view model's loading stream: true shows the bar and false hides it.
     */
    private fun onSubmitOrderStarted() {
        progressBar.visibility = View.VISIBLE
    }

    private fun onOrderProcessed(orderResponse: EventBookOrderResponse) {
        DispatchingObserver(2, this).onChanged(orderResponse)
    }

    private fun onSubmitOrderFinished() {
        progressBar.visibility = View.GONE
    }

    /**
     * Sums the base price and the fees across all ticket groups, writes both sums and the total to
     * the screen, and returns the undiscounted sum. Example: one group of two tickets at 50 with
     * fees 1.5 and 0.5 gives a ticket price of 100, fees of 2×2 = 4, and a return value of 104.
     */
    fun updatePriceSummary(): BigDecimal {
        var sistickAmount = BigDecimal.ZERO
        var ticketPrice = BigDecimal.ZERO
        ticketsByPrice.entries.forEach {
            val quantity = BigDecimal.valueOf(it.value.toLong())
            // Adds up the fees that apply to one ticket of this price; an empty fee list adds
            // nothing.
            val fee = it.key.feeList.fold(BigDecimal.ZERO, { result, fe ->
                result + fe.charge.amount
            })
            // Reassigned on every entry, so the currency shown is the one on the last group in
            // insertion order. If there are no entries, it stays an empty string.
            currencyText = it.key.priceValueAmount.currency
            ticketPrice += quantity * it.key.priceValueAmount.amount
            sistickAmount += quantity * fee
        }

        val priceFormatter = CurrencyMappers.PlainCurrencyFormatter()

        ticketPriceText.text = priceFormatter.apply(Currency(currencyText, ticketPrice,"$"))
        soltaviaFeeText.text = priceFormatter.apply(Currency(currencyText, sistickAmount,"$"))

        // With a validated promo, the total shows the promo's finalAmt and the discount row
        // appears with a leading minus. Without one, the row is hidden and the total is the ticket
        // price plus the fees.
        val total = promoDiscount?.let {
            promoCodeLayout.visibility=View.VISIBLE
            discountAmountText.text= "-"+priceFormatter.apply(Currency(currencyText, it.discount,"$"))
            priceFormatter.apply(Currency(currencyText, it.finalAmt,"$"))

        } ?: run {
                       promoCodeLayout.visibility=View.GONE
            priceFormatter.apply(Currency(currencyText, ticketPrice + sistickAmount,"$"))
        }

        totalPriceText.text = total

        // This value ignores any promo discount, even when the displayed total uses finalAmt.
        return sistickAmount + ticketPrice

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_event_book_confirmation, container, false)
        return view
    }

    /**
     * Builds a non-cancelable dialog from a custom layout, stores it in the dialog field so
     * dismissRunnable can close it, and then queues that runnable on the main handler.
     */
    private fun showPaymentProcessingDialog() {
        val builder = Builder(requireContext(), 0)

        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_payment_processing, null, false).apply {
            findViewById<TextView>(R.id.dialogTitle).text = getString(R.string.event_book_payment_processing)
            findViewById<TextView>(R.id.dialogBodyText).text = getString(R.string.event_book_payment_processing_body)
        }

        builder.setView(view)

        // The dialog cannot be dismissed by back or by tapping outside, so the posted runnable is
        // what closes it.
        builder.setCancelable(false)

        dialog = builder.create()
        dialog?.show()

        handler.post(dismissRunnable)
    }

    /**
     * Uses the same dialog tag and argument keys as the error branch of handleState, with a retry
     * label on the button.
     */
    fun showPaymentErrorDialog() {
        val options = MessageDialog.Builder.Options().apply {
            title = getString(R.string.event_book_error)
            message = getString(R.string.event_book_payment_try_again)
            positiveButton = getString(R.string.retry)
        }
        val dialogFragment = MessageDialog()
        dialogFragment.arguments = Bundle().apply {
            putString("x_title", options.title)
            putString("x_pos_btn", options.positiveButton)
            putString("x_neg_btn", options.negativeButton)
            putString("x-msg", options.message)
            putAll(options.extras)
        }
        dialogFragment.show(parentFragmentManager, "SphereDialogFragment")
    }

    /**
     * Submits only when a seat level is present; with a null seatLevel nothing is sent. The promo
     * code is included only when a discount has been validated.
     */
    private fun proceedToPayment() {
        seatLevel?.let {
               viewModel.submitEventBookOrderRequest(productId, ticketsByPrice, it, currency,
                    selectedSeats, selectedSeatsExtra,orderTitle,promoCode)
        }
    }

    val promoCode: String?
        get(){
            val code = promoCodeEditText.text.toString()
            // Returns null for an empty field, and also for a typed code that has no accepted
            // discount.
            return if (code.isNotEmpty() && promoDiscount != null) code else null
        }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Proceeds only when the result is OK and the intent carries USER_DETAILS. The details are
        // stored on the view model first, so a later tap on next goes straight to payment.
        if (requestCode == PAYMNETCODE && resultCode == Activity.RESULT_OK) {
            val userDetails = data?.getParcelableExtra<UserDetails>("USER_DETAILS")
            if (userDetails != null) {
                viewModel.userDetails = userDetails
                proceedToPayment()
            }
        }
        else if (requestCode == RETURNCODE && resultCode == Activity.RESULT_CANCELED && data != null) {
            // A cancelled return without an order_id extra does nothing.
            val orderId=data.getStringExtra("order_id");
            orderId?.let {
                // Releases the promo claim for that order after the transformer's delay. The
                // disposable goes into the view model's disposables, so the request is tied to the
                // view model rather than to this view.
                val disposable = viewModel.repository.unclaimPromoCode(it)
                    .compose(DelayCompletableTransformer(3L))
                    .subscribe()
                viewModel.disposables.add(disposable)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The argument must carry a productId, otherwise this throws before any view is bound.
        confirmationInfo = arguments?.getParcelable<EventConfirmationInfo>("event_confirmation_info")
        orderTitle=confirmationInfo?.providerEventId

        productId = confirmationInfo?.productId ?: throw NullPointerException("product id cannot be null")


        // Every lateinit view is assigned here, before updatePriceSummary and the listeners below
        // use them.
        editTimeButton = view.findViewById(R.id.editTime)
        editSeatImage=view.findViewById(R.id.editSeatImage)
        termsConditionText = view.findViewById(R.id.termsConditionText)
        termsConditionCheckbox = view.findViewById(R.id.termsConditionCheckbox)
        nextButton = view.findViewById(R.id.nextBtn)
        paymentMethodView = view.findViewById(R.id.pmvPayment)
        applyCodeButton = view.findViewById(R.id.btnApplyCode)
        promoCodeEditText = view.findViewById(R.id.etPromoCode)
        promoStatusText = view.findViewById(R.id.tvPromoStatus)
        promoCodeLayout = view.findViewById(R.id.llPromoCodeData)
        progressBar = view.findViewById(R.id.progressBar)
        eventDateText = view.findViewById(R.id.eventDateText)
        eventTimeText = view.findViewById(R.id.eventTimeText)
        eventVenueText = view.findViewById(R.id.eventVenueText)
        eventNameText = view.findViewById(R.id.eventNameText)
        headerView = view.findViewById(R.id.headerView)
        eventSeatsText = view.findViewById(R.id.eventSeatsText)

        ticketPriceText=view.findViewById(R.id.ticketPriceText)
        soltaviaFeeText=view.findViewById(R.id.soltaviaFeeText)
        discountAmountText=view.findViewById(R.id.tvDiscountAmt)
        totalPriceText=view.findViewById(R.id.totalPriceText)


        // The header's first argument comes from imageUrl, and it is reassigned with an empty
        // fallback before bindHeader is called.
        eventName =confirmationInfo?.imageUrl
        showTiming =confirmationInfo?.showTimings

        seatSectionList =confirmationInfo?.category
        seatLevel = confirmationInfo?.section
        currency=confirmationInfo?.mode
        reservedSet = confirmationInfo?.selectedSeatSet

        // The lists and the map are appended to rather than replaced. Because the fields live on
        // the fragment, a second call for the same instance would add duplicates.
        val selectSeats=confirmationInfo?.seatsSelect;
        selectSeats?.let {
            selectedSeats.addAll(selectSeats);

        }
        val releaseSeats=confirmationInfo?.seatsRelease;
        releaseSeats?.let {
            selectedSeatsExtra.addAll(releaseSeats);

        }

        // The quantities must be loaded before the seat label is built and before
        // updatePriceSummary runs, since both iterate this map.
        val filteredData=confirmationInfo?.ticketQuantity;
        filteredData?.let {
            ticketsByPrice.putAll(it);

        }

       // Observed with viewLifecycleOwner, so the callbacks stop once the view is destroyed and
       // the lateinit views are not touched after that.
       viewModel.uiState.observe(viewLifecycleOwner, Observer {
            handleState(it)
        })

        viewModel.loading.observe(viewLifecycleOwner, Observer {
            if (it) onSubmitOrderStarted() else onSubmitOrderFinished()
        })

        viewModel.confirmation.observe(viewLifecycleOwner, Observer {
            onOrderProcessed(it)
        })

        // Payment status is handled by StatusObserver, which receives this fragment.
        viewModel.paymentStatus.observe(viewLifecycleOwner, StatusObserver(0, this))

        eventName = confirmationInfo?.imageUrl ?: ""
        showTiming = confirmationInfo?.showTimings


        // The second and third arguments to bindHeader are passed as null.
        bindHeader(eventName ?: "", null, null,headerView)

        eventNameText.text = showTiming?.showTitle
        nextButton.text = getString(R.string.event_book_confirmation)

        // the two terms parts of the text are made clickable
        val soltaviaTermsSpan= SoltaviaTermsSpan(this)
        // The spans use fixed character offsets into the string resource, so any change to that
        // text's wording or length moves the clickable ranges.
        val circlesTermsSpan= CirclesTermsSpan(this)
        val spannedString = SpannableString(getString(R.string.event_soltavia_terms_conditions))
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the span.
        spannedString.setSpan(soltaviaTermsSpan,32,46, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannedString.setSpan(circlesTermsSpan,50,69, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        termsConditionText.text = spannedString
        termsConditionText.movementMethod = LinkMovementMethod.getInstance()
        termsConditionText.highlightColor = Color.TRANSPARENT
        nextButton.setOnClickListener(this)

        // ZonedDateTime.parse needs an ISO date-time with an offset or zone in showDate; any other
        // format throws DateTimeParseException here.
        showTiming?.let { timing ->


            ZonedDateTime.parse(timing.showDate).let{ eventDateTime ->
                val date = eventDateTime.dayOfMonth.toString() + " " + eventDateTime.formatAs("MMMM") + " " + eventDateTime.formatAs("yyyy")
                // Shows the day number, the full month name and the four-digit year, separated by
                // spaces.
                eventDateText.text = date

                // Uses a 12-hour clock with an AM/PM marker.
                eventTimeText.text = eventDateTime.formatAs("hh:mm a")

            }
            eventVenueText.text = timing.venue
             }


        // Example: quantities of 2 and 1, category alias C and section alias S give "3x C, S".
        // Reserved seats are then added on a new line, such as "R 5, R 6".
        val seatLabel = StringBuilder()
        // The total ticket count across all price groups, or 0 when the map is empty.
        val quantity = ticketsByPrice.entries.fold(0) { current, number ->
           return@fold current + number.value
        }
        seatLabel.append(quantity)
        seatLabel.append("x ")

        seatSectionList?.priceCatAlias?.let {
            seatLabel.append(it)
            seatLabel.append(", ")
        }
        seatLevel?.seatSectionAlias?.let {
            seatLabel.append(it)
        }

        // The seat line is added only when a reserved set was passed in.
        if (reservedSet != null) {
            val seats = StringBuilder()
            reservedSet?.seatsReservedList?.forEachIndexed { index, seat ->
                    seats.append(seat.seatRowAlias)
                    .append(" ")
                    .append(seat.seatAlias)
                // Adds a separator after every seat except the last.
                if (index < reservedSet?.seatsReservedList?.size!! - 1) {
                    seats.append(", ")
                }
            }
            seatLabel.append('\n').append(seats.toString())
        }

        eventSeatsText.text = seatLabel.toString()




        // Disabled until the promo field has text, and re-enabled or disabled on each edit.
        applyCodeButton.setEnabled(false)




        // Each edit hides the earlier promo result, so a status that belonged to another code is
        // not left showing.
        promoCodeEditText.setAfterTextChangedListener { s ->
            applyCodeButton.setEnabled(!s.isNullOrEmpty())
            promoStatusText.setVisibility(View.INVISIBLE)
        }

        // The apply button's click is handled by DialogButtonClickListener2 with this fragment.
        applyCodeButton.setOnClickListener(DialogButtonClickListener2(3, this))

        paymentMethodView.setIcon(paymentInfoProvider.getRegistrationHash());
        paymentMethodView.setNumber(paymentInfoProvider.verifiedEmail);

        // Runs after the views are bound and ticketsByPrice is filled, so the first summary
        // reflects the argument data.
        updatePriceSummary();

        editTimeButton.setOnClickListener(this)
        editSeatImage.setOnClickListener(this)
        termsConditionText.setOnClickListener(this)
        // The next button's enabled state follows the terms checkbox, both here and when the terms
        // text is tapped.
        termsConditionCheckbox.setOnCheckedChangeListener { _, isChecked ->
            nextButton.isEnabled = isChecked
        }
        paymentService.trackEventConfirmationViewed()
    }

    /**
     * A null view or an unlisted id falls through without any effect.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.editSeatImage->{
                // Flag 0 pops down to the entry named EventBookConfirmationFragment but leaves
                // that entry on the stack.
                fragmentManager?.popBackStack("EventBookConfirmationFragment", 0)
            }
            R.id.nextBtn -> {
                // Guards against a click arriving while the terms are unchecked.
                if (!nextButton.isEnabled) return

                // Without stored user details, the order is not submitted here; it waits for
                // onActivityResult to supply them.
                if (viewModel.userDetails != null) {
                    proceedToPayment()
                }

                else {
                    // user details missing; hand over to the host activity's navigator
                    (activity as? FragmentNavigator)?.let {
                        // The navigator is used only when the host activity implements
                        // FragmentNavigator; otherwise nothing opens.
                        it.createFragmentByType(16006, false)
                    }
                }

                // Tracked on every enabled tap, whether or not the order was submitted.
                paymentService.trackSoltaviaConfirmPay()
            }

            R.id.editTime -> {
                // Both seat lists are released together, so no seat held for this booking stays
                // held.
                val seatIds = ArrayList<Long>()
                seatIds.addAll(selectedSeats)
                seatIds.addAll(selectedSeatsExtra)

                        // The returned disposable is not stored, so the release is not tied to
                        // this fragment's lifecycle.
                        selectSeatViewModel.releaseSeats(productId,seatIds)
                            .subscribe()

                // POP_BACK_STACK_INCLUSIVE also removes the SelectEventSeatFragment entry itself,
                // along with everything above it.
                fragmentManager?.popBackStack("SelectEventSeatFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE)
            }

            R.id.termsConditionText -> {
                // Tapping the text toggles the checkbox and mirrors the new state onto the next
                // button.
                termsConditionCheckbox.isChecked = !termsConditionCheckbox.isChecked
                nextButton.isEnabled = termsConditionCheckbox.isChecked
            }
        }

    }


    override fun onDestroyView() {
        // Removes any pending dismissRunnable before the views go away, since the runnable writes
        // to the price text views.
        handler.removeCallbacks(dismissRunnable)
        super.onDestroyView()
    }
}
