/*
 * Wraps each ExistingChildResponse in Result.ExistingChildLoaded and hands it to
 * PriveRiaAddSimsViewModel.postSuccess. The response is passed through without being inspected.
 */
package com.alsabex.selfcare.v2.priveria.viewmodel

import com.alsabex.selfcare.v2.priveria.services.model.ExistingChildResponse

internal class ExistingChildSimCountLoaded(
    private val viewModel: PriveRiaAddSimsViewModel
) : Function1<ExistingChildResponse, Unit> {
    override fun invoke(existingChildResponse: ExistingChildResponse) {
        viewModel.postSuccess(
            PriveRiaAddSimsViewModel.Result.ExistingChildLoaded(
                existingChildResponse
            )
        )
    }
}
