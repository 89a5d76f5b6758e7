/*
 * Declares the polling game events. In trackPollAnswered, position and chosenOption are indexes
 * that PollGameAnalytics turns into one-based positions.
 */
package analytics6

interface PollGameTracker {
    fun trackPollSuggested()
    fun trackPollViewed(position: Int, id: String, answers: Int, question: String)
    fun trackPollAnswered(
        question: String,
        pollId: String,
        answers: Int,
        optionId: String,
        position: Int,
        chosenOption: Int,
    )

    fun trackPastResults()
    fun trackPollShared(
        id: String,
        question: String,
        state: String,
        data: LinkedHashMap<String, String>
    )

    /**
     * pledgeId and id are separate values; PollGameAnalytics sends them to different sinks.
     */
    fun trackPollVideoClicked(id: String, pledgeId: String)
    fun trackPollMarketingClicked(position: Int, id: String)
}
