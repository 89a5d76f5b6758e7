// Stand-in for the Zendesk SDK, which no registry serves: only the members the app calls.
package zendesk.ui.android.conversation.bottomsheet

import android.content.Context
import android.view.View
import android.widget.FrameLayout

/** A bottom sheet whose action button hides it. */
class BottomSheetView(context: Context) : FrameLayout(context) {
    companion object {
        @JvmStatic fun c(view: BottomSheetView, clicked: View?) { view.visibility = View.GONE }
    }
}
