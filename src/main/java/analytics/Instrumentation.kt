package analytics

/**
 * Tracking of the survey questions: which question was shown and which answer was picked.
 */
interface Instrumentation {
    fun logQuestionViewed(title: String)
    fun logAnswerSelected(question: String, answer: String)
}
