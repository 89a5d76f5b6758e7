/*
 * Base listener that drops null or untyped actions, tracks each remaining action through
 * ClevertapUtils, then passes it to the subclass's perform.
 */
package analytics3

import android.os.Bundle
import com.alsabex.api.model.common.Action
import com.alsabex.instrumentation.clevertap.ClevertapUtils

abstract class AbstractActionListener : ActionListener {
    abstract fun matches(action: Action): Boolean
    abstract fun perform(action: Action, data: Bundle?)

    override fun onAction(action: Action?, data: Bundle?) {
        // matches is not consulted here, so every typed action reaches perform.
        if (action?.type == null) return
        ClevertapUtils.trackAction(action)
        perform(action, data)
    }
}
