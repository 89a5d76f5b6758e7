/*
 * Fills the options of a MessageDialog for an error state of the timing screen: a fixed title, the
 * error's own message or a fallback text, and a "got it" button.
 */
package com.alsabex.selfcare.noncircles.ui.soltavia.ui

import app.dialog.MessageDialog
import com.alsabex.selfcare.R
import com.alsabex.selfcare.noncircles.ui.soltavia.viewmodel.EventTimingViewModel

class ErrorDialogInit(val fragment: SelectEventTimingsFragment, val state: EventTimingViewModel.EventTimingState) :
  Function1<MessageDialog.Builder.Options, Unit> {
  override fun invoke(options: MessageDialog.Builder.Options) {
    options.title = fragment.getString(R.string.oops)
    // The cast throws ClassCastException unless state is an Error; the fragment builds this only
    // in its Error branch.
    val errorMessage = (state as EventTimingViewModel.EventTimingState.Error).message
    options.message = errorMessage ?: fragment.getString(R.string.data_loading_error_message_title)
    options.positiveButton = fragment.getString(R.string.btn_got_it)
  }
}
