/*
 * Hands each emitted UI state to the KycPlusViewModel as a success post.
 */
package com.alsabex.selfcare.v2.survey.kycplus

class KycPlusViewModelStatePoster(private val context: KycPlusViewModel) :
    (KycPlusViewModel.KycPlusUiState) -> Unit {
    override fun invoke(p1: KycPlusViewModel.KycPlusUiState) {
        context.postSuccess(p1)
    }
}
