/*
 * Ignores the payment response and emits true on paySuccess, so the dialog closes.
 */
package com.alsabex.selfcare.ui.dialog.payoutstandingbill

internal class CreditCapViewModelPaymentSuccess(private val viewModel: CreditCapViewModel) : (Any) -> Unit {
    override fun invoke(response: Any) {
        viewModel.paySuccess.onNext(true)
    }
}
