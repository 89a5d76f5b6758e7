/*
 * Turns the save outcome into view state: true posts Selected with the action's question id and
 * values, and false posts a failure error.
 */
package com.alsabex.selfcare.v2.survey.kycplus

import com.alsabex.selfcare.v2.survey.kycplus.QuestionsActionHandler as QuestionsViewModel

class QuestionsViewModelSaveAnswersResult(
    private val context: QuestionsViewModel,
    private val action: QuestionsViewModel.Action2
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        if (p1) {
            // action must be a SaveAnswers, or the cast throws.
            val (qId, response) = (action as QuestionsViewModel.Action2.SaveAnswers).let { it.id to it.values }
            context.postSuccess(QuestionsViewModel.ViewState.Selected(qId, response))
        } else {
            context.postError(Throwable("Update Question failed"))
        }
    }
}
