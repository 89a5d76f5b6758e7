package survey

import analytics.Instrumentation

/**
 * The survey feature's contract, bound in the survey module: tracks the questions shown and the
 * answers picked, and drops the answer of a question the user skips.
 */
interface SurveyContract : Instrumentation {
    fun removeAnswer(question: String)
}
