package com.alsabex.selfcare.v2.priveria.viewmodel

import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegate

internal class OrderStatusLoaded(
    private val viewModel: PriveRiaOrderSummaryViewModel
) : Function1<QuiltDelegate.State, Unit> {
    override fun invoke(state: QuiltDelegate.State) {
        if (state is QuiltDelegate.State.OkState) {
            viewModel.postSuccess(
                PriveRiaOrderSummaryViewModel.Result.StatusLoaded(state.response)
            )
        } else {
            // Any non-OkState is reported as an error whose message is the state's toString text.
            viewModel.postError(Throwable(state.toString()))
        }
    }
}
