/*
 * Forwards dashboard card taps to a navigator. Only cards whose action type is DEEP_LINK are
 * dispatched, with the link (empty when absent) and the card header id as text. Other action types
 * are ignored.
 */
package dashboard.deeplink

import app.callback.CallbackHandler
import com.alsabex.selfcare.ui.dashboard.DashboardScreen
import com.alsabex.selfcare.ui.dashboard.base.data.CardAction
import dashboard.card.ActionCardData
import navigation.FragmentNavigator

class DeepLinkCardActionListener(deepLinkCallback: FragmentNavigator) :
    DashboardScreen.CardActionListener {

    private val deepLinkHandler: CallbackHandler = deepLinkCallback

    override fun onAction(data: ActionCardData) {
        val action = data.action
        if (action.type == CardAction.Type.DEEP_LINK) {
            CallbackHandler.Dispatcher.dispatchEvent(
                deepLinkHandler,
                action.deepLinkInfo?.link.orEmpty(),
                data.header.id.toString()
            )
        }
    }
}
