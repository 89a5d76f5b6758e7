/*
 * Turns a quilt delegate result into a view model post, either success or error.
 */
package com.alsabex.selfcare.v2.subscriptions.viewmodel

import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegate

class OccupationPageSuccessHandler(private val viewModel: SubscriptionsViewModel) :
    (QuiltDelegate.State2) -> Unit {
    override fun invoke(state: QuiltDelegate.State2) {
        // Ok responses post as SuccessState; other states post as a Throwable holding their
        // toString text.
        if (state is QuiltDelegate.State2.Ok)
            viewModel.postSuccess(SubscriptionsViewModel.QuiltResponseState.SuccessState(state.response))
        else viewModel.postError(Throwable(state.toString()))
    }
}
