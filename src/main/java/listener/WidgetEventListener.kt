package listener

import android.os.Bundle
import com.alsabex.api.model.common.Action

/**
 * Implemented by a host that runs the actions its widgets send up. The bundle carries extras for
 * the action, such as the result key to send back; it may be null.
 */
interface WidgetEventListener {
    fun handleAction(action: Action?, bundle: Bundle?)
}
