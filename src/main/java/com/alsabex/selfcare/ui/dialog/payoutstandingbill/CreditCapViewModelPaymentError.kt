/*
 * Pushes a payment request failure into the view model's errors subject, so the dialog closes.
 */
package com.alsabex.selfcare.ui.dialog.payoutstandingbill

internal class CreditCapViewModelPaymentError(private val viewModel: CreditCapViewModel) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        viewModel.errors.onNext(e)
    }
}
