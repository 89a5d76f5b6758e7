// Stand-in for the Zendesk SDK, which no registry serves: only the members the app calls.
package zendesk.ui.android.conversation.conversationextension.conversationextensionheader

import android.content.Context
import android.view.View
import android.widget.FrameLayout

/** The header of a conversation extension: its back and close buttons hand their clicks to [onClick]. */
class ConversationExtensionHeaderView(context: Context) : FrameLayout(context) {
    var onClick: ((View?) -> Unit)? = null

    companion object {
        @JvmStatic fun b(view: ConversationExtensionHeaderView, clicked: View?) { view.onClick?.invoke(clicked) }
        @JvmStatic fun c(view: ConversationExtensionHeaderView, clicked: View?) { view.onClick?.invoke(clicked) }
    }
}
