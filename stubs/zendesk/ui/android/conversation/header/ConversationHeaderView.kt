// Stand-in for the Zendesk SDK, which no registry serves: only the members the app calls.
package zendesk.ui.android.conversation.header

import android.content.Context
import android.view.View
import android.widget.FrameLayout

class ConversationHeaderView(context: Context) : FrameLayout(context) {
    companion object {
        /** The header's back button runs the given action. */
        @JvmStatic fun a(clicked: View?, onBack: () -> Unit) { onBack() }
    }
}
