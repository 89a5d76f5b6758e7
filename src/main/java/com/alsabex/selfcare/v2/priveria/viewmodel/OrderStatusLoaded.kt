/*
 * Turns a QuiltDelegate.State2 into a PriveRiaOrderSummaryViewModel result. Only an Ok state posts
 * StatusLoaded with its response.
 */
package com.alsabex.selfcare.v2.priveria.viewmodel

import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegate

internal class OrderStatusLoaded(
    private val viewModel: PriveRiaOrderSummaryViewModel
) : Function1<QuiltDelegate.State2, Unit> {
    override fun invoke(state: QuiltDelegate.State2) {
        if (state is QuiltDelegate.State2.Ok) {
            viewModel.postSuccess(
                PriveRiaOrderSummaryViewModel.Result.StatusLoaded(state.response)
            )
        } else {
            // Every other state becomes an error whose message is the state's toString().
            viewModel.postError(Throwable(state.toString()))
        }
    }
}
