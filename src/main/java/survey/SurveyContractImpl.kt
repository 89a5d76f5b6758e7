package survey

/**
 * The survey module's [SurveyContract]. Keeps, for one screen, the titles of the questions shown
 * in the order they were shown and the answers picked for each question title.
 */
class SurveyContractImpl : SurveyContract {

    private val viewedQuestions = mutableListOf<String>()

    private val selectedAnswers = LinkedHashMap<String, MutableList<String>>()

    override fun logQuestionViewed(title: String) {
        viewedQuestions.add(title)
    }

    override fun logAnswerSelected(question: String, answer: String) {
        selectedAnswers.getOrPut(question) { mutableListOf() }.add(answer)
    }

    override fun removeAnswer(question: String) {
        selectedAnswers.remove(question)
    }
}
