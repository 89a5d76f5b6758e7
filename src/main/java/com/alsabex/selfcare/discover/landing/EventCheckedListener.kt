/*
 * Handles the like box on an event card once DebouncedCheckedListener lets a change through. It
 * writes the new state into the item. When the item is unliked, it also removes the item from the
 * adapter's list, redraws the whole list and reports to the adapter's callback.
 */
package com.alsabex.selfcare.discover.landing

import android.widget.CompoundButton
import com.alsabex.selfcare.noncircles.ui.discover.adapter.data.DiscoverEventItem
import ui.widgets.DebouncedCheckedListener

class EventCheckedListener(val position: Int,
                           private val adapter: DiscoverEventAdapter,
                           private val item: DiscoverEventItem) :
        DebouncedCheckedListener() {

    override fun onDebouncedCheck(view: CompoundButton?, isChecked: Boolean) {
        item.isLiked = isChecked
        // An unliked event is removed from the list.
        if (!item.isLiked) {
            adapter.run {
                adapter.items.remove(item)
                notifyDataSetChanged()
                itemCount
                callback.run {
                    onSeeAllClick()
                    // The label picks this listener's row position. Inside the run blocks a bare
                    // name could resolve to a member of the callback or the adapter, and
                    // adapter.position is passed as its own argument.
                    onItemClick(item, false, adapter.position, this@EventCheckedListener.position)
                }
            }

        }
    }

    override fun onAnyCheck(view: CompoundButton?, isChecked: Boolean) {
    }
}
