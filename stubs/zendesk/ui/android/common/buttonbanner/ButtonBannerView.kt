// Stand-in for the Zendesk SDK, which no registry serves: only the members the app calls.
package zendesk.ui.android.common.buttonbanner

import android.content.Context
import android.view.View
import android.widget.FrameLayout

/** A banner whose parts hand their clicks to [onClick]. */
class ButtonBannerView(context: Context) : FrameLayout(context) {
    var onClick: ((View?) -> Unit)? = null

    companion object {
        @JvmStatic fun c(view: ButtonBannerView, clicked: View?) { view.onClick?.invoke(clicked) }
        @JvmStatic fun e(view: ButtonBannerView, clicked: View?) { view.onClick?.invoke(clicked) }
        @JvmStatic fun f(view: ButtonBannerView, clicked: View?) { view.onClick?.invoke(clicked) }
        @JvmStatic fun g(view: ButtonBannerView, clicked: View?) { view.onClick?.invoke(clicked) }
        @JvmStatic fun h(view: ButtonBannerView, clicked: View?) { view.onClick?.invoke(clicked) }
    }
}
