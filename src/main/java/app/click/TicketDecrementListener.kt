/*
 * When the minus control is clicked, steps a ticket type's quantity back one option and keeps the
 * view's running total within totalQty. Each selection stores an index into quantities, not a
 * count.
 */
package app.click

import android.view.View
import android.widget.TextView
import com.alsabex.selfcare.noncircles.ui.soltavia.model.EventTicketPrice
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.views.EventTicketTypesView

class TicketDecrementListener(
    val ticketView: EventTicketTypesView,
    val ticketPrice: EventTicketPrice,
    quantities: ArrayList<String>,
    val qtyText: TextView
) : View.OnClickListener {
    val quantities: List<String> = quantities

    override fun onClick(v: View) {
        val selections = ticketView.selectedCounts
        val current = selections[ticketPrice] ?: 0
        // steps to the previous quantity option, wrapping around to the last
        var previous = current - 1
        if (previous < 0) {
            previous = quantities.size - 1
        }
        val delta = quantities[current].toInt() - quantities[previous].toInt()
        // The expression |delta - selectedQty| equals the size of the new total. For example, with
        // quantities ["0","1","2"], index 0 and selectedQty 1, previous wraps to 2 and delta is
        // -2. The new total is then 3, which is allowed only if totalQty is at least 3.
        if (Math.abs(delta - ticketView.selectedQty) <= ticketView.totalQty) {
            ticketView.selectedQty -= delta
            qtyText.text = quantities[previous]
            selections[ticketPrice] = previous
            ticketView.listener?.onSelectionChanged(selections)
        } else {
            ticketView.showQuantityError()
        }
    }
}
