/*
 * Forwards a like toggle on a horizontal event card to the owner's callback, and forces the like
 * off for guests.
 */
package com.alsabex.selfcare.discover.landing

import android.widget.CompoundButton
import com.alsabex.selfcare.noncircles.ui.discover.adapter.data.DiscoverEventItem
import ui.widgets.DebouncedCheckedListener

class LikeCheckedListener(
    val owner: HorizontalEventAdapter,
    val item: DiscoverEventItem,
    val position: Int
) : DebouncedCheckedListener() {
    override fun onAnyCheck(button: CompoundButton?, isChecked: Boolean) {
    }

    override fun onDebouncedCheck(button: CompoundButton?, isChecked: Boolean) {
        // isPressed limits this to touches. A guest who ticks the box sends false, and the box is
        // unticked.
        if (button != null && button.isPressed) {
            val checked = isChecked && !owner.viewModel.value.isGuest
            owner.callback.onItemClick(item, checked, owner.position, position)
            button.isChecked = checked
        }
    }
}
