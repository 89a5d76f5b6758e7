/*
 * When a seat selection is cleared, the seat offer view is reset by calling setQuantity with this
 * seat index. A cancelled selection does nothing.
 */
package app.click

import com.alsabex.selfcare.noncircles.ui.soltavia.ui.SelectEventSeatFragment
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.views.EventSeatOfferView

class SeatSelectionListener(val seatOfferView: EventSeatOfferView, val seatIndex: Int) : SelectEventSeatFragment.ClearSelectionListener {
    override fun onSelectionCleared() = seatOfferView.setQuantity(seatIndex)
    override fun onSelectionCancelled() {} // No-op
}
