/*
 * Turns the submit outcome into view state: true posts Answered with the action's question id and
 * values, and false posts a failure error.
 */
package com.alsabex.selfcare.v2.survey.kycplus

import com.alsabex.selfcare.v2.survey.kycplus.QuestionsActionHandler as QuestionsViewModel

class QuestionsViewModelSubmitAnswersResult(
    private val context: QuestionsViewModel,
    private val action: QuestionsViewModel.Action2
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        if (p1) {
            // action must be a SubmitAnswers, or the cast throws.
            val (qId, response) = (action as QuestionsViewModel.Action2.SubmitAnswers).let { it.id to it.values }
            context.postSuccess(QuestionsViewModel.ViewState.Answered(qId, response))
        } else {
            context.postError(Throwable("Submit Question failed"))
        }
    }
}
