// Stand-in for the Zendesk SDK, which no registry serves: only the members the app calls.
package zendesk.ui.android.conversation.carousel

import android.content.Context
import android.view.View
import android.widget.FrameLayout

/** A carousel cell whose item hands its clicks to [onClick]. */
class CarouselCellView(context: Context) : FrameLayout(context) {
    var onClick: ((View?) -> Unit)? = null

    companion object {
        @JvmStatic fun a(view: CarouselCellView, clicked: View?) { view.onClick?.invoke(clicked) }
    }
}
