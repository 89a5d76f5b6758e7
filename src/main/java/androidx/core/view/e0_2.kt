package androidx.core.view

import com.alsabex.selfcare.ui.fragment.PortInFragment

/** Runs the deferred task that [kind] selects on [target]. */
class e0_2(private val kind: Int, private val target: Any) : Runnable {

    override fun run() {
        when (kind) {
            // The article request has ended: the loading overlay comes down.
            4 -> (target as PortInFragment).baseLayout.hideOverlays()
        }
    }
}
