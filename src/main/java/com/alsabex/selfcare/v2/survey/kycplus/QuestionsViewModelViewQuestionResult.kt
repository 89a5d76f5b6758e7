/*
 * On a true view-question result, sets LoadingState directly on the handler's stateLiveData rather
 * than through postSuccess; on false it posts a failure error instead.
 */
package com.alsabex.selfcare.v2.survey.kycplus

import com.alsabex.selfcare.v2.survey.kycplus.QuestionsActionHandler as QuestionsViewModel
import app.base.viewmodel.BaseActionViewModel

class QuestionsViewModelViewQuestionResult(private val context: QuestionsViewModel) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        if (p1) {
            context.stateLiveData.value = BaseActionViewModel.UiState.LoadingState
        } else {
            context.postError(Throwable("View Question failed"))
        }
    }
}
