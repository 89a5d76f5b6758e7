/*
 * Reports polling game activity to up to three sinks per action: a named event through
 * AnalyticsTracker.instance.trackPollingGame, a click-stream event through ClickStreamTracker, and
 * Clevertap events through ClevertapUtils. Most payload-carrying clicks share sendPollEvent.
 * trackPollViewed calls sendTracked itself because it needs viewLoaded, and trackPastResults uses
 * track with the uuid type and no payload. Each method builds its own maps, so the same value can
 * have different key names in different sinks.
 */
package analytics6

import android.content.Context
import androidx.annotation.StringRes
import analytics2.AnalyticsTracker
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.instrumentation.clevertap.Owner
import com.alsabex.selfcare.R
import instrumentation2.ClickStreamTracker

class PollGameAnalytics(private val context: Context) : PollGameTracker {
    override fun trackPollSuggested() {
        AnalyticsTracker.instance.trackPollingGame("pollingGameSuggestion", "")
        sendPollEvent(
            R.string.poll_game_suggest,
            mapOf("contentPosition" to context.getString(R.string.bonus_page_uuid))
        )
        ClevertapUtils.pushEvent(R.string.ct_pollgame_suggest, null)
    }

    /**
     * position is sent as given here, while trackPollAnswered adds one to it; answers is sent as
     * participantsCount.
     */
    override fun trackPollViewed(position: Int, id: String, answers: Int, question: String) {
        AnalyticsTracker.instance.trackPollingGame("pollingGameViewed", id)
        ClickStreamTracker.sendTracked(
            context.getString(R.string.poll_game_base),
            ViewIdentifierType.pollingGame,
            null,
            UserAction.viewLoaded,
            listOf(context.getString(R.string.bonus_page_uuid)),
            mapOf(
                "gameId" to id,
                "pollPosition" to position,
                "participantsCount" to answers
            )
        )
        ClevertapUtils.trackItemViewed(
            Item.PollingGame, Owner.Ecosystem,
            itemProperties = mapOf(
                "Game Id" to id,
                "Game Question" to question
            )
        )
    }

    override fun trackPollAnswered(
        question: String,
        pollId: String,
        answers: Int,
        optionId: String,
        position: Int,
        chosenOption: Int,
    ) {
        // pollPosition is position + 1 in all three payloads below, so position 0 is reported as
        // 1.
        AnalyticsTracker.instance.trackPollingGame("pollingGameUserVoted", pollId)
        // chosenOption is treated as a zero-based index and turned into a one-based grid cell. For
        // example, chosenOption 3 gives positionRow 3 / 2 + 1 = 2 and positionColumn 3 % 2 + 1 =
        // 2, and chosenOption 0 gives row 1, column 1. Only the click stream gets this grid
        // position; Clevertap gets optionId.
        ClickStreamTracker.sendTracked(
            context.getString(R.string.poll_game_answer),
            ViewIdentifierType.pollingGame,
            null,
            UserAction.click,
            listOf(context.getString(R.string.bonus_page_uuid)),
            mapOf(
                "gameId" to pollId,
                "answerId" to optionId,
                "participantsCount" to answers,
                "pollPosition" to position + 1,
                // Options are laid out two per row.
                "positionRow" to chosenOption / 2 + 1,
                "positionColumn" to chosenOption % 2 + 1,
            )
        )
        // A custom Clevertap event keyed by a string resource, separate from the item click below;
        // every vote sends both.
        ClevertapUtils.pushEvent(
            R.string.ct_pollgame_voted,
            mapOf(
                "gameId" to pollId,
                "pollPosition" to position + 1,
                "choice" to optionId
            )
        )
        ClevertapUtils.trackItemClicked(
            Item.PollingGameVote, Owner.Ecosystem, itemProperties = mapOf(
                "Poll Position" to position + 1,
                "Game Question" to question
            )
        )
    }

    /**
     * The polling-game event gets pledgeId, while the click-stream payload gets id as gameId.
     */
    override fun trackPollVideoClicked(id: String, pledgeId: String) {
        AnalyticsTracker.instance.trackPollingGame("pollingGameVideoClicked", pledgeId)
        sendPollEvent(R.string.poll_game_play_video, mapOf("gameId" to id))
    }

    override fun trackPollMarketingClicked(position: Int, id: String) {
        AnalyticsTracker.instance.trackPollingGame("pollingGameMarketingClicked", id)
        sendPollEvent(
            R.string.poll_game_base, mapOf(
                "gameId" to id,
                "pollPosition" to position,
                "pageType" to "marketing"
            )
        )
    }

    override fun trackPollShared(
        id: String,
        question: String,
        state: String,
        data: LinkedHashMap<String, String>
    ) {
        AnalyticsTracker.instance.trackPollingGame("pollingGameShareClicked", id)
        // The map starts with gameId and state, then every entry of data is copied over it, so a
        // data key named gameId or state replaces the value set here.
        val map = mutableMapOf("gameId" to id, "state" to state)
        data.forEach { (k, v) -> map[k] = v }
        sendPollEvent(R.string.poll_game_share, map)
        // The match ignores case: "active" or "ACTIVE" picks the question-share item, and any
        // other state, such as "closed", picks the result-share item.
        val eventName =
            if ("active".equals(state, true)) Item.PollingGameShareQues else Item.PollingGameShareRes
        ClevertapUtils.trackItemClicked(
            eventName, Owner.Ecosystem, itemProperties = mapOf(
                "Game Id" to id,
                "Game Question" to question
            )
        )
    }

    override fun trackPastResults() {
        ClickStreamTracker.track(
            context.getString(R.string.poll_game_past_results),
            ViewIdentifierType.uuid,
            null,
            UserAction.click,
            listOf(context.getString(R.string.bonus_page_uuid))
        )
    }

    /**
     * Used by the suggested, video, marketing and share events; eventLabel is a string resource ID
     * resolved through the context.
     */
    fun sendPollEvent(@StringRes eventLabel: Int, data: Map<String, Any?>) {
        ClickStreamTracker.sendTracked(
            context.getString(eventLabel),
            ViewIdentifierType.pollingGame,
            null,
            UserAction.click,
            listOf(context.getString(R.string.bonus_page_uuid)),
            data
        )
    }
}
