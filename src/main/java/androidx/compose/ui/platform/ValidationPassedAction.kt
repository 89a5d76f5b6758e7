package androidx.compose.ui.platform

import com.alsabex.selfcare.ui.dialog.action.CommonActionDialog

/** Runs the task that [kind] selects on [target] once it is called back. */
class ValidationPassedAction(private val kind: Int, private val target: Any) : Runnable {

    override fun run() {
        when (kind) {
            // The pending action passed validation, so it goes ahead as if none were needed.
            2 -> (target as CommonActionDialog).handleFallback()
        }
    }
}
