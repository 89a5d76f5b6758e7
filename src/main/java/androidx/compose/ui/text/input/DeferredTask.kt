package androidx.compose.ui.text.input

import android.content.Context
import android.view.inputmethod.InputMethodManager
import com.alsabex.selfcare.ui.activity.BillPDFViewActivity
import com.alsabex.selfcare.ui.referrals.ReferralBottomSheetController
import com.alsabex.selfcare.v2.dashboard.DashboardFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior

/** Runs the deferred task that [kind] selects on [target]. */
class DeferredTask(private val kind: Int, private val target: Any) : Runnable {

    override fun run() {
        when (kind) {
            4 -> {
                // The focused password field gets the keyboard.
                val activity = target as BillPDFViewActivity
                val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(activity.passwordEditText, InputMethodManager.SHOW_IMPLICIT)
            }
            6 -> (target as ReferralBottomSheetController).behavior?.state = BottomSheetBehavior.STATE_HIDDEN
            // The dashboard loads again without the pull-to-refresh spinner.
            7 -> (target as DashboardFragment).fetchDashboard(false)
        }
    }
}
