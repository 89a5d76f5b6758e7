/*
 * Passes each Throwable it receives, unchanged, to PriveRiaOrderSummaryViewModel.postError.
 */
package com.alsabex.selfcare.v2.priveria.viewmodel

internal class OrderStatusError(
    private val viewModel: PriveRiaOrderSummaryViewModel
) : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        viewModel.postError(e)
    }
}
