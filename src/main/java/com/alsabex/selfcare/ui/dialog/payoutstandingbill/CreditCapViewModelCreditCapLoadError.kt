/*
 * Forwards a credit cap load failure into the view model's errors subject.
 */
package com.alsabex.selfcare.ui.dialog.payoutstandingbill

internal class CreditCapViewModelCreditCapLoadError(private val viewModel: CreditCapViewModel) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        viewModel.errors.onNext(e)
    }
}
