/*
 * Handles a click in the clear-selection dialog by asking the fragment's view model to release the
 * seats its seat view currently offers for its product. It subscribes a success handler and a
 * failure handler, and each one receives the dialog, the clear listener and the fragment.
 */
package com.alsabex.selfcare.noncircles.ui.soltavia.ui

import android.content.DialogInterface
import com.alsabex.selfcare.core.repository.CallbackDispatcher
import com.alsabex.selfcare.core.repository.OnboardingCallbackAdapter

class ClearSelectionDialogListener(
    val event: SelectEventSeatFragment,
    val clearListener: SelectEventSeatFragment.ClearSelectionListener,
) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        event.viewModel.releaseSeats(event.productId, event.seatOfferView.getSeatsOffered()).subscribe(
            OnboardingCallbackAdapter(
                ClearSelectionOnSuccess(
                    dialog,
                    clearListener,
                    event,
                ),
                3
            ), CallbackDispatcher(
                3,
                ClearSelectionOnFailure(dialog, clearListener, event)
            )
        )
    }
}
