/*
 * Wraps each EligibilityDataResponse in Result.EligibilityLoaded and posts it through
 * PriveRiaAddSimsViewModel.postSuccess, with no checks or changes.
 */
package com.alsabex.selfcare.v2.priveria.viewmodel

import com.alsabex.selfcare.v2.priveria.services.model.EligibilityDataResponse

internal class EligibilityCheckSuccess(
    private val viewModel: PriveRiaAddSimsViewModel
) : Function1<EligibilityDataResponse, Unit> {
    override fun invoke(res: EligibilityDataResponse) {
        viewModel.postSuccess(PriveRiaAddSimsViewModel.Result.EligibilityLoaded(res))
    }
}
