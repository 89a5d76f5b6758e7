// Stand-in for the Zendesk SDK, which no registry serves: only the members the app calls.
package zendesk.ui.android.conversation.receipt

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

/** The receipt under a message: its label fades in and the view hides when the receipt expires. */
class MessageReceiptView(context: Context) : FrameLayout(context) {
    companion object {
        @JvmStatic fun b(label: TextView) { label.visibility = View.VISIBLE }
        @JvmStatic fun e(view: MessageReceiptView) { view.visibility = View.GONE }
    }
}
