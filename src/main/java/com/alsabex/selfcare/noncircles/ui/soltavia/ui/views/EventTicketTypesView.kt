/*
 * Lists ticket types as rows with add and subtract controls, and keeps the count picked for each
 * type within a total set by showTicketTypes. Each row's controls receive this view, the ticket
 * type, its allowed quantities and the row's count text. selectedCounts, selectedQty and totalQty
 * form the shared state. showQuantityError picks a message from how much of totalQty is left and
 * hands it to the listener.
 */
package com.alsabex.selfcare.noncircles.ui.soltavia.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import app.click.TicketDecrementListener
import app.click.TicketIncrementListener
import com.alsabex.selfcare.R
import com.alsabex.selfcare.noncircles.ui.soltavia.model.EventTicketPrice
import com.alsabex.selfcare.util.ViewUtils

class EventTicketTypesView(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs, 0) {

    var listener: TicketTypesListener? = null
    /**
     * Keeps ticket types in insertion order. A type with no entry reads as 0 through
     * getQuantityFor.
     */
    val selectedCounts: LinkedHashMap<EventTicketPrice, Int> =
        LinkedHashMap<EventTicketPrice, Int>()

    var totalQty: Int = 0
    var selectedQty: Int = 0
    init {
        orientation = VERTICAL
    }
    fun getQuantityFor(ticketPrice: EventTicketPrice): Int {
        return selectedCounts[ticketPrice] ?: 0
    }

    fun showQuantityError() {
        // For example, totalQty 4 and selectedQty 4 leave 0 and show the maximum-reached message.
        // Any other remainder shows the not-available message.
        val remaining = totalQty - selectedQty
        val errorMessage: String = if (remaining == 0) {
            context.getString(R.string.event_soltavia_max_qty_selected)
        } else {
            context.getString(R.string.event_soltavia_ticket_qty_not_available)
        }
        listener?.showErrorDialog(errorMessage, context.getString(R.string.oops))
    }

    /**
     * Rebuilds one row per ticket type, each starting at quantity 0, and clears the earlier
     * selection. Up to maxQty tickets may be picked in all; without a seat quantity the limit is
     * 12.
     */
    fun showTicketTypes(ticketTypes: List<EventTicketPrice>, maxQty: Int? = null) {
        // Old rows and counts are dropped before building, so calling this again replaces the rows
        // rather than appending to them.
        removeAllViews()
        selectedCounts.clear()
        selectedQty = 0
        totalQty = maxQty ?: 12
        // The heading is added only when at least one ticket type exists.
        if (ticketTypes.isNotEmpty()) {
            val heading = TextView(context).apply {
                // Padding is 16 dp on the left, top and right, and 8 dp below.
                setPadding(
                    ViewUtils.dpToPx(context, 16.0f),
                    ViewUtils.dpToPx(context, 16.0f),
                    ViewUtils.dpToPx(context, 16.0f),
                    ViewUtils.dpToPx(context, 8.0f)
                )
                setText(context.getString(R.string.event_soltavia_select_ticket_type))
                setTextAppearance(R.style.H6)
                // Style 1 is Typeface.BOLD, applied to the current typeface.
                setTypeface(typeface, 1)
            }
            addView(heading)
        }
        for (ticketType in ticketTypes) {
            val row = LayoutInflater.from(context).inflate(R.layout.layout_event_ticket_type, this, false)
            val qtyText = row.findViewById<TextView>(R.id.ticketQty)
            row.findViewById<TextView>(R.id.ticketTypeText).text = ticketType.priceCatAlias
            row.findViewById<TextView>(R.id.ticketPriceText).text = ticketType.priceValueAmount.formatted
            // availableQty lists the allowed counts, e.g. "1,2,4"; "0" goes in front so each row
            // starts at zero.
            val quantities = ArrayList(ticketType.availableQty.split(",")).apply { add(0, "0") }
            qtyText.text = quantities[0]
            // Both listeners receive the same quantities list and count text for this row.
            row.findViewById<TextView>(R.id.tktAdd)
                .setOnClickListener(TicketIncrementListener(this, ticketType, quantities, qtyText))
            row.findViewById<TextView>(R.id.tktSubtract)
                .setOnClickListener(TicketDecrementListener(this, ticketType, quantities, qtyText))
            addView(row)
        }
    }

    @JvmName("assignListener")
    fun setListener(listener: TicketTypesListener) {
        this.listener = listener
    }

    interface TicketTypesListener {
        fun onSelectionChanged(selection: LinkedHashMap<EventTicketPrice, Int>)
        fun showErrorDialog(message: String, str: String?)
    }
}
