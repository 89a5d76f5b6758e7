/*
 * Passes the view-question result on unchanged, wrapped in an immediately available Call2.
 */
package com.alsabex.selfcare.v2.survey.kycplus

import reactive.Call2

class QuestionsViewModelViewQuestionResultMapper : (Boolean) -> Call2<Boolean> {
    override fun invoke(p1: Boolean): Call2<Boolean> {
       return Call2.just(p1)
    }
}
