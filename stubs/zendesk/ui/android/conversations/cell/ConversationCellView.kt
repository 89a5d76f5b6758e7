// Stand-in for the Zendesk SDK, which no registry serves: only the members the app calls.
package zendesk.ui.android.conversations.cell

import android.content.Context
import android.view.View
import android.widget.FrameLayout

class ConversationCellState(val conversationId: String, val onClick: (String) -> Unit)

class ConversationCellView(context: Context) : FrameLayout(context) {
    companion object {
        /** A click on the cell opens the conversation of its state. */
        @JvmStatic fun b(state: ConversationCellState, clicked: View?) { state.onClick(state.conversationId) }
    }
}
