// Stand-in for the Zendesk SDK, which no registry serves: only the members the app calls.
package zendesk.ui.android.conversation.actionbutton

import android.content.Context
import android.graphics.drawable.Animatable
import android.widget.FrameLayout

/** An action button whose loading animation loops: each end of the animation starts it again. */
class ActionButtonView(context: Context) : FrameLayout(context)

class `ActionButtonView$animationLoopCallback$1` {
    companion object {
        @JvmStatic
        fun a(view: ActionButtonView) {
            (view.background as? Animatable)?.start()
        }
    }
}
