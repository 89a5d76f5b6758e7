/*
 * Mirrors the discover count listener for a FullscreenEventViewHolder. onAnyCheck adjusts the
 * shared counter on each pressed change and redraws the like display. onDebouncedCheck passes the
 * checked state to onToggle unchanged and then logs a click-stream event for the card's id and
 * stored position. Guests get no special handling here.
 */
package com.alsabex.selfcare.noncircles.ui.container

import android.widget.CompoundButton
import com.alsabex.api.model.account.DataScreenEventModel
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import instrumentation2.ClickStreamTracker
import java.util.Arrays
import kotlin.jvm.internal.Ref
import ui.widgets.DebouncedCheckedListener

class EventCardTrackingCountListener(

    private val selectedCount: Ref.IntRef,

    private val itemModel: FullscreenEventViewHolder,

    private val onToggle: (DataScreenEventModel, Boolean) -> Unit,

    private val eventCardModel: DataScreenEventModel,

    private val position: Int) : DebouncedCheckedListener() {

    override fun onAnyCheck(buttonView: CompoundButton?, isChecked: Boolean) {
        if (buttonView != null && buttonView.isPressed) {
            if (isChecked) {
                selectedCount.element += 1
            } else if (selectedCount.element > 0) {
                // Unchecking never takes the counter below zero. With a count of 0 it stays 0 and
                // the display is redrawn anyway.
                selectedCount.element -= 1
            }
            DataScreenViewHelper.setLikes(selectedCount.element, itemModel.detailsHolder.likesContainer, itemModel.detailsHolder.likesCount)
        }
    }

    override fun onDebouncedCheck(buttonView: CompoundButton?, isChecked: Boolean) {
        if (buttonView != null && buttonView.isPressed) {
            // The same tracking call is made whether the box was checked or unchecked.
            onToggle(eventCardModel, isChecked)
            val identifier = eventCardModel.id
            ClickStreamTracker.track(identifier, ViewIdentifierType.event, position, UserAction.click,
                Arrays.asList("4dc51d9e-9acd-4c63-85ab-537874e72052"))
        }
    }
}
