// Stand-in for the Zendesk SDK, which no registry serves: only the members the app calls.
package zendesk.messaging.android.internal.conversationscreen.messagelog

import android.content.Context
import android.widget.FrameLayout
import zendesk.messaging.android.internal.model.MessageLogEntry

/** The message log; it keeps the message last brought into view. */
class MessageLogView(context: Context) : FrameLayout(context) {
    var shownMessage: MessageLogEntry.MessageContainer? = null
        private set

    companion object {
        @JvmStatic
        fun e(view: MessageLogView, message: MessageLogEntry.MessageContainer) {
            view.shownMessage = message
        }
    }
}
