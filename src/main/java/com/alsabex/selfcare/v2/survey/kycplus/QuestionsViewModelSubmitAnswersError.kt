/*
 * Routes a failed submit-answers call to QuestionsActionHandler's error output, passing the
 * original Throwable through unchanged.
 */
package com.alsabex.selfcare.v2.survey.kycplus

import com.alsabex.selfcare.v2.survey.kycplus.QuestionsActionHandler as QuestionsViewModel

class QuestionsViewModelSubmitAnswersError(private val context: QuestionsViewModel) : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        context.postError(p1)
    }
}
