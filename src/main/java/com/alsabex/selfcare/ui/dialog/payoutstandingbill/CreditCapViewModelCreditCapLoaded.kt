/*
 * Hands a loaded credit cap response to the view model through setData, which the dialog observes
 * via getData.
 */
package com.alsabex.selfcare.ui.dialog.payoutstandingbill

import bills.CreditCap as ResponseData

internal class CreditCapViewModelCreditCapLoaded(private val viewModel: CreditCapViewModel) : (ResponseData) -> Unit {
    override fun invoke(response: ResponseData) {
        viewModel.setData(response)
    }
}
