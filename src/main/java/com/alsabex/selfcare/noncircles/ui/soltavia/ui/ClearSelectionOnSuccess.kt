package com.alsabex.selfcare.noncircles.ui.soltavia.ui

import android.content.DialogInterface
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * Handles the seat-release response of the clear-selection dialog. A successful release clears
 * the local offer and reports onSelectionCleared; a failed one dismisses the dialog and reports
 * onSelectionCancelled.
 */
class ClearSelectionOnSuccess(
    private val dialog: DialogInterface?,
    private val listener: SelectEventSeatFragment.ClearSelectionListener?,
    private val fragment: SelectEventSeatFragment
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        val response = result as Response<ResponseBody>
        if (response.isSuccessful) {
            fragment.seatOfferView.selectedSeatSet = null
            fragment.seatOfferView.seatOffer = null
            listener?.onSelectionCleared()
        } else {
            dialog?.dismiss()
            listener?.onSelectionCancelled()
        }
    }
}
