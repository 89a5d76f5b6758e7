package app.dashboard.views

import com.alsabex.selfcare.ui.referrals.ReferralBottomSheetController

abstract class DashboardFragmentBase : ListFragment() {
    /**
     * Null until a referral sheet is attached; the back key listener checks for that.
     */
    @JvmField
    var referralSheet: ReferralBottomSheetController? = null

    companion object {
        const val UNSET_STATE = 0
    }
}
