// Stand-in for the Zendesk SDK, which no registry serves: only the members the app calls.
package zendesk.commonui

import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.FrameLayout

/** What the attachment menu does with the picked item: a file's uri, or null for the camera. */
fun interface BottomSheetAttachmentAction {
    fun onAttachment(uri: Uri?)
}

/** The attachment menu; each pick hands its uri to the action and hides the menu. */
class BottomSheetAttachmentViewMenu(context: Context) : FrameLayout(context) {
    companion object {
        @JvmStatic
        fun b(action: BottomSheetAttachmentAction, menu: BottomSheetAttachmentViewMenu, clicked: View?) {
            action.onAttachment(null)
            menu.visibility = View.GONE
        }

        @JvmStatic
        fun c(action: BottomSheetAttachmentAction, uri: Uri, menu: BottomSheetAttachmentViewMenu, clicked: View?) {
            action.onAttachment(uri)
            menu.visibility = View.GONE
        }

        /** Cancel: hides the menu with nothing picked. */
        @JvmStatic
        fun d(action: BottomSheetAttachmentAction, menu: BottomSheetAttachmentViewMenu, clicked: View?) {
            menu.visibility = View.GONE
        }
    }
}
