/*
 * Handles a toggle on an event row in a way that only reacts to presses by the user. For guest
 * accounts the check is forced off. The adapter's callback then receives the row's item, the
 * adapter's own position and this row's position, and the button is set to the value that was
 * reported.
 */
package com.alsabex.selfcare.discover.landing

import android.widget.CompoundButton
import com.alsabex.selfcare.discover.common.NetflixChildViewHolder
import com.alsabex.selfcare.noncircles.ui.discover.adapter.data.DiscoverEventItem
import app.prefs.CredentialsPreferences
import ui.widgets.DebouncedCheckedListener

class EventToggleListener(
    val host: BasicEventAdapter,
    val viewHolder: NetflixChildViewHolder,
    val position: Int
) : DebouncedCheckedListener() {

    override fun onDebouncedCheck(button: CompoundButton?, isChecked: Boolean) {
        button?.let {
            // Skips check changes that did not come from a press, such as the one this method
            // makes itself after the callback.
            if (it.isPressed) {
                val adapter = host
                val checked = isChecked &&
                        !((adapter.viewModel.value as CredentialsPreferences).isGuest)
                val item = adapter.items.get(viewHolder.getAdapterPosition()) as DiscoverEventItem
                val adapterIndex = adapter.getPosition()
                val itemPosition = position
                adapter.callback.onItemClick(item, checked, adapterIndex, itemPosition)
                it.isChecked = checked
            }
        }
    }

    override fun onAnyCheck(button: CompoundButton?, isChecked: Boolean) {}
}
