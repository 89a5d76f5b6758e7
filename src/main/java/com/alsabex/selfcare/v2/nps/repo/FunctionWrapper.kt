package com.alsabex.selfcare.v2.nps.repo

import io.reactivex.functions.Function
import app.survey2.Result as SurveyResult

/**
 * Adapts a Kotlin function to [o_2], casting each result to [SurveyResult].
 */
class FunctionWrapper<T>(val mapper: (T) -> SurveyResult?) : Function<T, SurveyResult?> {
    /**
     * Returns whatever mapper yields, including null, with no further check.
     */
    override fun apply(t: T & Any): SurveyResult? {
        return mapper.invoke(t)
    }

}
