/*
 * Failure handler for the support-ticket request; it sends the generic error text to errorSubject
 * and hides the loading indicator.
 */
package com.alsabex.selfcare.help

import android.view.View
import com.alsabex.selfcare.R

class SupportTicketsErrorCallback(private val viewModel: HelpViewModel) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        viewModel.errorSubject.onNext(
            viewModel.application.getString(R.string.dialog_error_message_unknown)
        )
        viewModel.loadingVisibility.postValue(View.GONE)
    }
}
