/*
 * Steps a ticket type's quantity forward one option on each click. It then updates the total, the
 * shown text and the selection index and notifies the listener, or it shows an error if the new
 * total would exceed totalQty.
 */
package app.click

import android.view.View
import android.widget.TextView
import com.alsabex.selfcare.noncircles.ui.soltavia.model.EventTicketPrice
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.views.EventTicketTypesView

class TicketIncrementListener(
    val ticketView: EventTicketTypesView,
    val ticketPrice: EventTicketPrice,
    quantities: ArrayList<String>,
    val qtyText: TextView
) : View.OnClickListener {
    val quantities: List<String> = quantities

    override fun onClick(v: View) {
        val selections = ticketView.selectedCounts
        val current = selections[ticketPrice] ?: 0
        // steps to the next quantity option, wrapping back to the first
        val next = (current + 1) % quantities.size
        val delta = quantities[next].toInt() - quantities[current].toInt()
        val total = ticketView.selectedQty + delta
        if (total <= ticketView.totalQty) {
            ticketView.selectedQty = total
            qtyText.text = quantities[next]
            selections[ticketPrice] = next
            ticketView.listener?.onSelectionChanged(selections)
        } else {
            ticketView.showQuantityError()
        }
    }
}
