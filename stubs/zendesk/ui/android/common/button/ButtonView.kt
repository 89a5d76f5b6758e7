// Stand-in for the Zendesk SDK, which no registry serves: only the members the app calls.
package zendesk.ui.android.common.button

import android.content.Context
import android.graphics.drawable.Animatable
import android.widget.FrameLayout

/** A button whose loading animation loops: each end of the animation starts it again. */
class ButtonView(context: Context) : FrameLayout(context)

class `ButtonView$animationLoopCallback$1` {
    companion object {
        @JvmStatic
        fun a(view: ButtonView) {
            (view.background as? Animatable)?.start()
        }
    }
}
