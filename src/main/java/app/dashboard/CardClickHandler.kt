/*
 * Handles taps on dashboard action cards: each tap is logged to the click stream, then deep-link
 * cards are handed to the navigator through the callback dispatcher.
 */
package app.dashboard

import app.callback.CallbackHandler
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.ui.dashboard.DashboardScreen
import com.alsabex.selfcare.ui.dashboard.base.data.CardAction
import dashboard.card.ActionCardData
import instrumentation2.ClickStreamTracker
import navigation.FragmentNavigator
import util.ListUtils

class CardClickHandler constructor(deepLinkNavigator: FragmentNavigator) : DashboardScreen.CardClickListener {
    private val callbackHandler: CallbackHandler = deepLinkNavigator

    override fun onCardClick(card: ActionCardData) {
        ClickStreamTracker.sendTracked("d4a6bd18-6e7a-4bcd-bd73-09cd82ff7122", ViewIdentifierType.uuid, null, UserAction.click, ListUtils.toList("8142451b-9efc-4507-880f-e598917dde29"), null)
        val action = card.action
        // Cards with any other action type are tracked but not dispatched.
        if (action.type === CardAction.Type.DEEP_LINK) {
            val deeplinkInfo = action.deepLinkInfo

            // A null deep-link info, link or header value is sent as an empty string instead of
            // skipping the dispatch.
            CallbackHandler.Dispatcher.dispatchEvent(callbackHandler, deeplinkInfo?.link.orEmpty(), card.header.value.orEmpty())
        }
    }
}
