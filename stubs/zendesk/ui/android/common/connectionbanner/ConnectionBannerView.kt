// Stand-in for the Zendesk SDK, which no registry serves: only the members the app calls.
package zendesk.ui.android.common.connectionbanner

import android.content.Context
import android.view.View
import android.widget.FrameLayout

/** A banner that shows while the connection is lost and hides once it is back. */
class ConnectionBannerView(context: Context) : FrameLayout(context) {
    companion object {
        @JvmStatic fun a(view: ConnectionBannerView) { view.visibility = View.GONE }
        @JvmStatic fun b(view: ConnectionBannerView) { view.visibility = View.VISIBLE }
    }
}
