/*
 * Posts each SIM activation response to the view model as a LoadedState success, with no checks on
 * the response.
 */
package com.alsabex.selfcare.v2.standalone_5g.viewmodel

import app.security.model.SimActivationResponse
import kotlin.jvm.functions.Function1

internal class SimActivationSuccessHandler(private val viewModel: Standalone5GViewModel) :
    Function1<SimActivationResponse, Unit> {
    override fun invoke(response: SimActivationResponse) {
        viewModel.postSuccess(
            Standalone5GViewModel.ViewState.LoadedState(
                response,
            ),
        )
    }
}
