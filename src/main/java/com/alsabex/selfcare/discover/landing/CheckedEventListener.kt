/*
 * Keeps a shared like counter in step with a like checkbox. Each press adjusts the counter and
 * redraws the like count at once, and the debounced check sends the final state to the adapter
 * callback. The counter is a Ref.IntRef, so both hooks and whoever built the listener see one
 * value. Guests never change it.
 */
package com.alsabex.selfcare.discover.landing

import android.widget.CompoundButton
import com.alsabex.selfcare.noncircles.ui.container.DataScreenViewHelper
import com.alsabex.selfcare.noncircles.ui.discover.adapter.data.DiscoverEventItem
import kotlin.jvm.internal.Ref
import ui.widgets.DebouncedCheckedListener

/**
 * encapsulates logic to determine is the change occurs from user interaction
 */
class CheckedEventListener(
        private val adapter: MiniEventAdapter,
        private val count: Ref.IntRef,
        private val callback: MiniEventAdapter.MiniViewHolder,
        private val item: DiscoverEventItem,
        private val position: Int
) : DebouncedCheckedListener() {

    override fun onAnyCheck(buttonView: CompoundButton?, isChecked: Boolean) {
        // isPressed is true only while the user touches the button, so code that sets the checked
        // state, such as on 46, leaves the count alone.
        if (buttonView != null && buttonView.isPressed) {
            val viewModel1 = adapter.viewModel.value

            if (!viewModel1.isGuest) {
                if (isChecked) {
                    count.element++
                } else {
                    // The count has a floor of zero: unchecking at 0 leaves 0, and unchecking at 3
                    // gives 2.
                    if (count.element > 0) {
                        count.element--
                    }
                }
                DataScreenViewHelper.setLikes(count.element, callback.details.likesContainer, callback.details.likesCount)
            }

        }
    }

    override fun onDebouncedCheck(buttonView: CompoundButton?, isChecked: Boolean) {
        if (buttonView != null && buttonView.isPressed) {
            // A guest's check is sent as false and then shown unchecked on 46.
            val result = isChecked && !adapter.viewModel.value.isGuest

            item.likes = count.element
            adapter.callback.onItemClick(item, result, adapter.getPosition(), position)

            buttonView.isChecked = result
        }
    }
}
