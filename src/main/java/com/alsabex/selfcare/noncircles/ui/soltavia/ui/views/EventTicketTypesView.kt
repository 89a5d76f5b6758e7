package com.alsabex.selfcare.noncircles.ui.soltavia.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.alsabex.selfcare.R
import com.alsabex.selfcare.noncircles.ui.soltavia.model.EventTicketPrice

class EventTicketTypesView(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs, 0) {

    var listener: TicketTypesListener? = null
    /**
     * Insertion order is kept, so the selection reported to the listener keeps the order tickets
     * were added.
     */
    private val selectedCounts: LinkedHashMap<EventTicketPrice?, Int?> =
        LinkedHashMap<EventTicketPrice?, Int?>()

    private var totalQty: Int = 0
    private var selectedQty: Int = 0
    init {
        orientation = VERTICAL
    }
    /**
     * Returns 0 for a ticket type that is absent or mapped to null.
     */
    fun getQuantityFor(ticketPrice: EventTicketPrice): Int {
        return selectedCounts[ticketPrice] ?: 0
    }

    /**
     * With totalQty 4 and selectedQty 4, remaining is 0 and the maximum-reached message is shown;
     * any other remainder gives the not-available message.
     */
    fun showQuantityError() {
        val remaining = totalQty - selectedQty
        val errorMessage: String = if (remaining == 0) {
            context.getString(R.string.event_soltavia_max_qty_selected)
        } else {
            context.getString(R.string.event_soltavia_ticket_qty_not_available)
        }
        listener?.showMessage(errorMessage, context.getString(R.string.oops))
    }

    fun setListener(listener: TicketTypesListener) {
        this.listener = listener
    }

    interface TicketTypesListener {
        fun onSelectionChanged(selection: LinkedHashMap<EventTicketPrice, Int>)
        /**
         * The second argument receives the title string.
         */
        fun showMessage(message: String, str: String?)
    }
}
