/*
 * Maps a QuiltDelegate.State2 onto PriveRiaViewModel. An Ok state posts SummaryLoaded carrying its
 * response.
 */
package com.alsabex.selfcare.v2.priveria.viewmodel

import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegate

internal class PriveRiaSummaryLoaded(
    private val viewModel: PriveRiaViewModel
) : Function1<QuiltDelegate.State2, Unit> {
    override fun invoke(state: QuiltDelegate.State2) {
        if (state is QuiltDelegate.State2.Ok) {
            viewModel.postSuccess(
                PriveRiaViewModel.Result.SummaryLoaded(state.response)
            )
        } else {
            // Any non-Ok state is posted as an error whose message is the state's toString().
            viewModel.postError(Throwable(state.toString()))
        }
    }
}
