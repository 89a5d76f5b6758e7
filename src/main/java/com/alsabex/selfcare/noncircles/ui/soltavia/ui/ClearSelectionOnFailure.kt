package com.alsabex.selfcare.noncircles.ui.soltavia.ui

import android.content.DialogInterface
import app.api.errors.ErrorMapper

/**
 * Handles a seat-release error of the clear-selection dialog: the error is shown while the
 * fragment has a context, then the dialog is dismissed and onSelectionCancelled is reported.
 */
class ClearSelectionOnFailure(
    private val dialog: DialogInterface?,
    private val listener: SelectEventSeatFragment.ClearSelectionListener?,
    private val fragment: SelectEventSeatFragment
) : (Any) -> Unit {
    override fun invoke(error: Any) {
        fragment.context?.let {
            val exception = with(ErrorMapper) { (error as Throwable).toGeneralError(it) }
            fragment.showErrorDialog(exception.message.orEmpty(), exception.title)
        }
        dialog?.dismiss()
        listener?.onSelectionCancelled()
    }
}
