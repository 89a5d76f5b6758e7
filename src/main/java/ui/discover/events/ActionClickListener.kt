/*
 * Dispatches a row click by type: 0 sends a DiscoverEventItem's deeplink and title to a
 * DiscoverEventAdapter's callback, and any other type passes a BillsPaymentItem and the row
 * position to BillsAdapter.handleCheckedChanged.
 */
package ui.discover.events

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.model.bills.BillsPaymentItem
import com.alsabex.selfcare.noncircles.ui.discover.adapter.data.DiscoverEventItem
import com.alsabex.selfcare.ui.bills.BillsAdapter

internal class ActionClickListener(adapter: RecyclerView.Adapter<*>, payload: Any, position: Int, type: Int) :
    View.OnClickListener {
    private val adapter = adapter
    private val payload = payload
    private val position = position
    private val type = type

    override fun onClick(v: View) {
        when(type){
            0 ->{
                (adapter as DiscoverEventAdapter)
                (payload as DiscoverEventItem).let {
                    // Reads callback and position through the smart cast made by the bare cast
                    // above, which throws ClassCastException for any other adapter; position here
                    // is the adapter's shared field, not this row's position.
                    adapter.callback.onFilterSelected(adapter.position, it.deeplink, it.title)
                }

            }
            else ->{
                (adapter as BillsAdapter).also {
                    BillsAdapter.handleCheckedChanged(it, payload as BillsPaymentItem, position)
                }
            }
        }

    }
}
