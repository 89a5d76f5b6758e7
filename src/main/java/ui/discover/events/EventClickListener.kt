/*
 * Reports a card click to the adapter's callback with the adapter's current position field and the
 * event's deeplink and title.
 */
package ui.discover.events

import android.view.View
import com.alsabex.selfcare.noncircles.ui.discover.adapter.data.DiscoverEventItem

internal class EventClickListener(adapter: DiscoverEventAdapter, event: DiscoverEventItem,
                                 position: Int) :
        View.OnClickListener {
    private val adapter = adapter
    private val event = event

    override fun onClick(v: View?) {
        adapter.callback.onFilterSelected(adapter.position, event.deeplink, event.title)
    }
}
