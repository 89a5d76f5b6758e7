// Stand-in for the Zendesk SDK, which no registry serves: only the members the app calls.
package zendesk.classic.messaging.ui

import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView

/** The message input; it shows how many attachments are picked. */
class InputBox(context: Context) : FrameLayout(context) {
    private val attachmentsCount = TextView(context).also { addView(it) }

    fun setAttachmentsCount(count: Int) {
        attachmentsCount.text = if (count > 0) count.toString() else ""
    }
}
