/*
 * Binds a conversation title and its text color to a TextView that is looked up once, when the
 * holder is built.
 */
package zendesk.ui.android.conversations.cell

import android.view.View
import android.widget.TextView
import zendesk.ui.android.R

internal class ConversationTitleViewHolder(view: View) {
    private val conversationTitleTextView: TextView =
        view.findViewById(R.id.zuia_conversation_title)

    internal fun onBind(
        conversationTitle: String,
        conversationTitleTextColorInt: Int
    ) {
        conversationTitleTextView.text = conversationTitle
        // The color is a resolved color int, not a resource ID.
        conversationTitleTextView.setTextColor(conversationTitleTextColorInt)
    }
}
