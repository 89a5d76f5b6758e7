// Stand-in for the Zendesk SDK, which no registry serves: only the members the app calls.
package zendesk.messaging.android.internal.conversationslistscreen.list

import android.content.Context
import android.widget.FrameLayout

class ConversationsListView(context: Context) : FrameLayout(context) {
    companion object {
        /** Brings the list back to its top. */
        @JvmStatic
        fun a(view: ConversationsListView) {
            view.scrollTo(0, 0)
        }
    }
}
