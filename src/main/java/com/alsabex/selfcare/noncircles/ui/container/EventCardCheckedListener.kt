/*
 * Keeps a like counter and its on-screen display in step with a checkbox on an event card, and
 * reports the choice through a callback. onAnyCheck updates the shared count and redraws it.
 * onDebouncedCheck reports the state and writes it back to the button. Guests never change the
 * count, are always reported as unchecked, and have the box set to unchecked.
 */
package com.alsabex.selfcare.noncircles.ui.container

import android.widget.CompoundButton
import com.alsabex.api.model.account.DataScreenEventModel
import kotlin.jvm.internal.Ref
import ui.widgets.DebouncedCheckedListener

class EventCardCheckedListener(

    private val selectedCount: Ref.IntRef,

    private val cardModel: EventBigViewHolder,

    private val onToggle: (DataScreenEventModel, Boolean) -> Unit,

    private val eventCardModel: DataScreenEventModel) : DebouncedCheckedListener() {

    override fun onAnyCheck(buttonView: CompoundButton?, isChecked: Boolean) {
        // Changes count only while the button is pressed.
        if (buttonView != null && buttonView.isPressed) {
            if (!DataScreenViewHelper.credentialsPreferences.isGuest) {
                if (isChecked) {
                    selectedCount.element += 1
                } else if (selectedCount.element > 0) {
                    selectedCount.element -= 1
                }
                DataScreenViewHelper.setLikes(selectedCount.element, cardModel.detailsHolder.likesContainer, cardModel.detailsHolder.likesCount)
            }
        }
    }

    override fun onDebouncedCheck(buttonView: CompoundButton?, isChecked: Boolean) {
        if (buttonView != null && buttonView.isPressed) {
            // For a guest, isChecked && !isGuest is false, so false is both reported and written
            // back to the button.
            onToggle(eventCardModel, isChecked && !DataScreenViewHelper.credentialsPreferences.isGuest)
            buttonView.isChecked = isChecked && !DataScreenViewHelper.credentialsPreferences.isGuest
        }
    }
}
