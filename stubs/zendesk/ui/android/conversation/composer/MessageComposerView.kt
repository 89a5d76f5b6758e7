// Stand-in for the Zendesk SDK, which no registry serves: only the members the app calls.
package zendesk.ui.android.conversation.composer

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton

/** The composer; its send button shows once there is text to send. */
class MessageComposerView(context: Context) : FrameLayout(context) {
    companion object {
        @JvmStatic fun b(sendButton: ImageButton) { sendButton.visibility = View.VISIBLE }
    }
}

/** The attachment menu of the composer: its camera and gallery items hand their clicks to [onClick]. */
class MessageComposerAttachmentMenu(context: Context) : FrameLayout(context) {
    var onClick: ((View?) -> Unit)? = null

    companion object {
        @JvmStatic fun a(menu: MessageComposerAttachmentMenu, clicked: View?) { menu.onClick?.invoke(clicked) }
        @JvmStatic fun b(menu: MessageComposerAttachmentMenu, clicked: View?) { menu.onClick?.invoke(clicked) }
    }
}
