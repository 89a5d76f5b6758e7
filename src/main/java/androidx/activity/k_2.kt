package androidx.activity

import com.alsabex.selfcare.ui.bonus.pollgame.PollGameResultShareSheetManager
import com.google.android.material.bottomsheet.BottomSheetBehavior

/** Runs the deferred task that [kind] selects on [target]. */
class k_2(private val kind: Int, private val target: Any) : Runnable {

    override fun run() {
        when (kind) {
            // Shared: the share sheet goes away.
            2 -> (target as PollGameResultShareSheetManager).behavior?.state = BottomSheetBehavior.STATE_HIDDEN
        }
    }
}
