package androidx.activity

import com.alsabex.selfcare.ui.activity.BillPDFViewActivity

/** Runs the deferred task that [kind] selects on [target]. */
class BillViewerCloseTask(private val kind: Int, private val target: Any) : Runnable {

    override fun run() {
        when (kind) {
            // The bill could not be shown: the viewer closes.
            3 -> (target as BillPDFViewActivity).finish()
        }
    }
}
