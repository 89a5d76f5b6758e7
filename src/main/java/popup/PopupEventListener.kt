package popup

import actions2.ActionHandler
import android.os.Bundle
import analytics3.AbstractActionListener
import com.alsabex.api.model.common.Action

/**
 * Opens the pay-as-you-go popup for actions of type "payg_popup" that reach [handler]'s rendered
 * listeners.
 */
class PopupEventListener(val handler: ActionHandler, val openPopup: () -> Unit) :
    AbstractActionListener() {

    val actionType = "payg_popup"

    override fun matches(action: Action) = (action.type == actionType)
    override fun perform(action: Action, data: Bundle?) = openPopup()
}
