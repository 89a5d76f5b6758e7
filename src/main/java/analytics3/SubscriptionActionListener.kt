/*
 * Adapts a lambda into a listener that matches actions typed "subscription" and forwards each
 * performed action, with its Bundle, to the callback.
 */
package analytics3

import android.os.Bundle
import com.alsabex.api.model.common.Action

class SubscriptionActionListener(val callback: (Action, Bundle?) -> Unit) :
    AbstractActionListener() {

    val actionType = "subscription"

    override fun matches(action: Action) = (action.type == actionType)
    override fun perform(action: Action, data: Bundle?) = callback.invoke(action, data)
}
