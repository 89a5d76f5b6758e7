/*
 * Fragment screen where the user picks tickets within one seat section of an event. onViewCreated
 * reads the product id, category, section, seat mode and header data from the arguments. It then
 * observes the view model's loading, ticket type, total, seat offer and error streams. A
 * general-audience section fetches ticket types at once. A reserved-seating section shows the seat
 * offer view and waits for a quantity, which requests a seat offer. Pressing back while an offer
 * is held asks the user to release those seats through the view model, then reports the outcome to
 * a ClearSelectionListener.
 */
package com.alsabex.selfcare.noncircles.ui.soltavia.ui

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.R
import com.alsabex.selfcare.dashboard.telco.view.cards.TelcoCardObserver
import com.alsabex.selfcare.noncircles.ui.fragment.ActionClickListener
import com.alsabex.selfcare.noncircles.ui.soltavia.model.EventSeatMap.SeatSectionList
import com.alsabex.selfcare.noncircles.ui.soltavia.model.EventSeatMap.SeatSectionList.SeatLevel
import com.alsabex.selfcare.noncircles.ui.soltavia.model.EventSeatSectionType
import com.alsabex.selfcare.noncircles.ui.soltavia.model.EventShowTimings.ShowTiming
import com.alsabex.selfcare.noncircles.ui.soltavia.model.EventTicketPrice
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.views.EventSeatOfferView
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.views.EventTicketTypesView
import com.alsabex.selfcare.noncircles.ui.soltavia.viewmodel.SelectEventSeatViewModel
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.dialog.MessageDialog
import app.api.errors.ErrorMapper
import org.koin.androidx.viewmodel.ext.android.viewModel
import instrumentation2.ClickStreamTracker

/**
 * Registers itself with ticketTypesView and seatOfferView, so picked ticket quantities, seat
 * quantity changes and cleared seats all come back through the callback methods below.
 */
class SelectEventSeatFragment : EventHeaderFragment(),
    EventTicketTypesView.TicketTypesListener,
    EventSeatOfferView.SeatOfferListener {

    /**
     * Koin provides the view model lazily, so it is first created when onViewCreated starts
     * observing it.
     */
    val viewModel: SelectEventSeatViewModel by viewModel()
    lateinit var scrollView: ScrollView
    lateinit var totalAmountView: ConstraintLayout
    lateinit var nextBtn: Button
    lateinit var totalAmountText: TextView
    lateinit var selectedCategoryText: TextView
    lateinit var selectedSectionText: TextView
    lateinit var categoryColor: View
    lateinit var headerView: RelativeLayout
    lateinit var fullLayoutView: CardView
    lateinit var fullImageWebView: WebView
    lateinit var close_full_layout: ImageView
    lateinit var progressBar: ProgressBar
    lateinit var ticketTypesView: EventTicketTypesView
    lateinit var seatOfferView: EventSeatOfferView
    /**
     * Set in onViewCreated before any listener is registered; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var productId: String
    var circlesEventId: String? = null
    var eventUrl: String? = null
    var showTiming: ShowTiming? = null
    var selectedCategory: SeatSectionList? = null
    var selectedSection: SeatLevel? = null
    /**
     * Passed unchanged to offerSeats whenever the seat quantity changes.
     */
    var seatMode: String? = null

    /**
     * One instance lives for the whole fragment, so the same object is added at the end of
     * onViewCreated and removed in onDestroyView, keeping one registration per view.
     */
    val backStackListener = BackStackChangeListener(this)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_event_seat_type_selection, container, false)
    }

    override fun onDestroyView() {
        // Removed before the view is torn down, so no back stack callback reaches views that are
        // gone.
        activity?.supportFragmentManager?.removeOnBackStackChangedListener(backStackListener)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a product id no fetch, offer or release can be made, so the screen fails at
        // once.
        productId = arguments?.getString("product_id")
            ?: throw NullPointerException("product_id should not be null")
        circlesEventId = arguments?.getString("circles_event_id")

        seatOfferView = view.findViewById(R.id.seatOfferView)
        fullLayoutView = view.findViewById(R.id.full_layout_view)
        close_full_layout = view.findViewById(R.id.close_full_layout)
        progressBar = view.findViewById(R.id.progressBar)
        ticketTypesView = view.findViewById(R.id.ticketTypeView)
        scrollView = view.findViewById(R.id.scrollView)
        totalAmountView = view.findViewById(R.id.totalAmountView)
        nextBtn = view.findViewById(R.id.nextBtn)
        totalAmountText = view.findViewById(R.id.totalAmountText)
        selectedCategoryText = view.findViewById(R.id.selectedCategoryText)
        selectedSectionText = view.findViewById(R.id.selectedSectionText)
        categoryColor = view.findViewById(R.id.categoryColor)
        headerView = view.findViewById(R.id.headerView)
        fullImageWebView = view.findViewById(R.id.layout_full_image)

        // The category is only used for its alias label; the section drives fetching, offers and
        // the colour swatch.
        selectedCategory = arguments?.getParcelable("selected_category")
        selectedSection = arguments?.getParcelable("selected_section")
        seatMode = arguments?.getString("seat_mode")

        // The scroll content and the spinner are shown one at a time, never together.
        viewModel.loading.observe(viewLifecycleOwner) { show ->
            if (show) {
                scrollView.visibility = View.GONE
                progressBar.visibility = View.VISIBLE
            } else {
                scrollView.visibility = View.VISIBLE
                progressBar.visibility = View.GONE
            }
        }

        // Each new list re-registers the listener and is drawn against the seat offer view's
        // current selectedQty, so the offered quantity carries over to the new rows.
        viewModel.ticketTypes.observe(viewLifecycleOwner) {
            ticketTypesView.setListener(this)
            ticketTypesView.showTicketTypes(it, seatOfferView.selectedQty)
            // Scrolls once the new rows are laid out, when ticketTypesView.top is final.
            scrollView.post { scrollView.scrollTo(0, ticketTypesView.top) }
        }
        // The total also turns Next on once tickets are picked.
        viewModel.priceTotal.observe(viewLifecycleOwner, TelcoCardObserver(1, this))
        // Null offers are ignored, so a cleared offer does not reset the seat offer view here.
        viewModel.seatOffer.observe(viewLifecycleOwner) { offer ->
            offer?.run {
                seatOfferView.setSeatOfferedData(offer)
            }
        }

        // Only Error states open a dialog. A null message falls back to the generic loading error
        // text, and the title is always the oops string.
        viewModel.uiState.observe(viewLifecycleOwner) { result ->
            if (result is SelectEventSeatViewModel.SelectEventSeatState.Error) {
                val builder = MessageDialog.Builder.Options().apply {
                    this.title = getString(R.string.oops)
                    this.message = result.message ?: getString(R.string.data_loading_error_message_title)
                    this.positiveButton = getString(R.string.btn_got_it)
                }
                val messageDialog = MessageDialog()
                messageDialog.arguments = Bundle().apply {
                    putString("x_title", builder.title)
                    putString("x_pos_btn", builder.positiveButton)
                    putString("x_neg_btn", builder.negativeButton)
                    putString("x-msg", builder.message)
                    putAll(builder.extras)
                }
                messageDialog.show(parentFragmentManager, "SphereDialogFragment")
            }
        }

        // Runs only when a section was passed. Ticket types and the total are cleared first so no
        // rows or amount from an earlier selection stay on screen, and the seat offer view is
        // emptied before it may be shown.
        selectedSection?.run {
            viewModel.ticketTypes.value = emptyList()
            viewModel.calculateTotal(emptyMap())

            // Reset the seat offer view to its initial state
            seatOfferView.visibility = View.GONE
            seatOfferView.seatMapImage.setImageDrawable(null)
            seatOfferView.selectionText.text =
                seatOfferView.context.getString(R.string.event_soltavia_select_text)
            seatOfferView.sectionData = null
            seatOfferView.selectedSeatSet = null
            seatOfferView.seatOffer = null
            seatOfferView.refreshViews()

            // Any other section type fetches nothing and leaves the seat offer view hidden, so the
            // screen shows only the header and labels.
            if (seatSectionType == EventSeatSectionType.GENERAL_AUDIENCE.value) {
                viewModel.fetchTicketTypes(productId, priceCatId)
            } else if (seatSectionType == EventSeatSectionType.RESERVED_SEATING.value) {
                seatOfferView.visibility = View.VISIBLE
                seatOfferView.setListener(this@SelectEventSeatFragment)
            }
        }

        eventUrl = arguments?.getString("event_url") ?: ""
        showTiming = arguments?.getParcelable("show_timings")

        // Null title or venue from a missing show timing are passed through as null.
        bindHeader(
            eventUrl, showTiming?.showTitle, showTiming?.venue, headerView
        )

        nextBtn.text = getString(R.string.event_soltavia_proceed)
        // Next opens the order summary with the tickets picked.
        nextBtn.setOnClickListener(ActionClickListener(1, this))

        selectedCategoryText.text = selectedCategory?.priceCatAlias
        selectedSectionText.text = selectedSection?.seatSectionAlias

        // A missing or unparsable section colour throws here. For example, "#1E88E5" paints the
        // swatch, while a malformed string falls back to black.
        try {
            categoryColor.setBackgroundColor(Color.parseColor(selectedSection?.seatColor))
        } catch (e: Exception) {
            categoryColor.setBackgroundColor(Color.BLACK)
        }

        // The zoom icon inside the seat offer view opens the full layout card, and the close icon
        // hides it again.
        seatOfferView.findViewById<ImageView>(R.id.zoom_layout).setOnClickListener {
            fullLayoutView.visibility = View.VISIBLE
        }

        close_full_layout.setOnClickListener {
            fullLayoutView.visibility = View.GONE
        }

        // Records a view-loaded event each time the view is created, including after returning
        // from the back stack.
        ClickStreamTracker.track(
            "f026a01a-cadd-4117-897e-71526f8f2357", ViewIdentifierType.uuid, null, UserAction.viewLoaded, null
        )
        activity?.supportFragmentManager?.addOnBackStackChangedListener(backStackListener)
    }

    override fun getFragmentTag(): String {
        return SelectEventSeatFragment::class.java.simpleName
    }

    override fun getScreenTitle(): String {
        return SelectEventSeatFragment::class.java.simpleName
    }

    /**
     * Back is consumed only while an offer is held and the fragment is visible to the user. The
     * dialog result then decides, through SeatSelectionListener, whether leaving goes ahead.
     */
    override fun isBackHandled(): Boolean {
        // A held seat offer has to be released before leaving the screen
        return if (seatOfferView.seatOffer != null && userVisibleHint) {
            showClearCurrentSelectionDialog(SeatSelectionListener(this))
            true
        } else {
            false
        }
    }

    /**
     * No-op without a section. Otherwise the old rows and total are cleared before a new offer is
     * requested for the same category and section with the new quantity.
     */
    override fun onQuantityChanged(qty: Int) {
        selectedSection?.run {
            viewModel.ticketTypes.value = emptyList()
            viewModel.calculateTotal(emptyMap())
            viewModel.offerSeats(
                productId, priceCatId, seatSectionId, seatMode, qty
            )
        }
    }

    /**
     * The map pairs each ticket price with its picked count, and the view model turns it into
     * priceTotal, which the TelcoCardObserver shows.
     */
    override fun onSelectionChanged(ticketQtyIndexMap: LinkedHashMap<EventTicketPrice, Int>) {
        viewModel.calculateTotal(ticketQtyIndexMap)
    }

    /**
     * Once the held seats are gone, the category's ticket types are loaded again from an empty
     * list and zero total.
     */
    override fun onSeatsCleared() {
        selectedSection?.run {
            viewModel.ticketTypes.value = emptyList()
            viewModel.calculateTotal(emptyMap())
            viewModel.fetchTicketTypes(productId, priceCatId)
        }
    }

    /**
     * With no context, no dialog appears and the listener is never called. Pressing Yes releases
     * the seats currently offered. A successful response drops the held seats and offer, so a
     * later isBackHandled returns false, and reports cleared. A failed response dismisses and
     * reports cancelled. An error is mapped to a general error, shown, then reported as cancelled.
     * Pressing No reports cancelled.
     */
    override fun showClearCurrentSelectionDialog(listener: ClearSelectionListener?) {
        context?.run {
            val dialogBuilder = MaterialAlertDialogBuilder(this).apply {
                setTitle("Change Selection")
                setMessage("Would you like to release your current selection and search again?")
                setPositiveButton(R.string.yes) { dialog, _ ->
                    viewModel.releaseSeats(productId, seatOfferView.getSeatsOffered()).subscribe(
                        { response ->
                            if (response.isSuccessful) {
                                seatOfferView.selectedSeatSet = null
                                seatOfferView.seatOffer = null
                                listener?.onSelectionCleared()
                            } else {
                                dialog?.dismiss()
                                listener?.onSelectionCancelled()
                            }
                        },
                        { error ->
                            this@SelectEventSeatFragment.context?.let {
                                // ErrorMapper's extension turns the throwable into a title and
                                // message for the user. A null message is shown as an empty
                                // string.
                                val exception = with(ErrorMapper) { error.toGeneralError(it) }
                                showErrorDialog(exception.message.orEmpty(), exception.title)
                            }
                            dialog?.dismiss()
                            listener?.onSelectionCancelled()
                        }
                    )
                }
                setNegativeButton(R.string.no) { _, _ ->
                    listener?.onSelectionCancelled()
                }
            }
            dialogBuilder.show()
        }
    }

    /**
     * A null title falls back to the oops string. The bundle keys and dialog tag match the ones
     * used for Error states in onViewCreated.
     */
    override fun showErrorDialog(
        message: String, title: String?
    ) {
        val builder = MessageDialog.Builder.Options().apply {
            this.title = title ?: getString(R.string.oops)
            this.message = message
            this.positiveButton = getString(R.string.btn_got_it)
        }
        val messageDialog = MessageDialog()
        messageDialog.arguments = Bundle().apply {
            putString("x_title", builder.title)
            putString("x_pos_btn", builder.positiveButton)
            putString("x_neg_btn", builder.negativeButton)
            putString("x-msg", builder.message)
            putAll(builder.extras)
        }
        messageDialog.show(parentFragmentManager, "SphereDialogFragment")
    }

    /**
     * After a seat release, onSelectionCleared follows only a successful response.
     * onSelectionCancelled follows a refusal, a failed response or an error.
     */
    interface ClearSelectionListener {
        fun onSelectionCleared()
        fun onSelectionCancelled()
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
