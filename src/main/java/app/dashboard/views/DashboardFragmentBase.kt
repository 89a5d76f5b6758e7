/*
 * Base class for dashboard fragments. It holds the referral sheet controller, exposed as a Java
 * field for DashboardBackKeyListener, and provides a DashboardTracker that Koin injects lazily.
 */
package app.dashboard.views

import com.alsabex.selfcare.ui.referrals.ReferralBottomSheetController
import dashboard.DashboardTracker
import org.koin.android.ext.android.inject

abstract class DashboardFragmentBase : ListFragment() {
    @JvmField
    var referralSheet: ReferralBottomSheetController? = null

    /**
     * Resolved from Koin on first use.
     */
    private val dashboardEvents: DashboardTracker by inject()

    fun getDashboardTracker(): DashboardTracker = dashboardEvents

    companion object {
        const val UNSET_STATE = 0
    }
}
