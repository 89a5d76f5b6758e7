/*
 * Wraps loaded survey details in a DetailsLoadedState inside an immediately available Call2, so a
 * reactive chain can map the details into UI state.
 */
package com.alsabex.selfcare.v2.survey.kycplus

import com.alsabex.selfcare.v2.survey.view.model.SurveyDetailsUI
import reactive.Call2

class KycPlusViewModelDetailsLoadedMapper :
    (SurveyDetailsUI) -> Call2<KycPlusViewModel.KycPlusUiState.DetailsLoadedState> {
    override fun invoke(p1: SurveyDetailsUI): Call2<KycPlusViewModel.KycPlusUiState.DetailsLoadedState> {
        return Call2.just(KycPlusViewModel.KycPlusUiState.DetailsLoadedState(p1))
    }
}
