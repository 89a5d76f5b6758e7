// Stand-in for the Zendesk SDK, which no registry serves: only the members the app calls.
package zendesk.conversationkit.android.internal.rest

import android.util.Log
import zendesk.logger.Logger

class RestClientFactory {
    companion object {
        /** Logs one line of the HTTP log when the SDK's logging is on. */
        @JvmStatic
        fun b(message: String) {
            if (Logger.enabled) Log.d("RestClientFactory", message)
        }
    }
}
