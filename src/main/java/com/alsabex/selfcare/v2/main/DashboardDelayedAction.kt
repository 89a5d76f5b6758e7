package com.alsabex.selfcare.v2.main

import android.view.KeyEvent
import android.view.View
import com.stripe.android.stripe3ds2.views.InformationZoneView

/**
 * Runnable holding a captured target, dispatched by [kind]: opens fragment type 2002 on a
 * [LegacyDashboardActivity], otherwise hands the target view to [InformationZoneView].
 */
class DashboardDelayedAction(
    private val target: KeyEvent.Callback,
    private val kind: Int
) : Runnable {

    override fun run() {
        // Any kind other than 0 casts the target to View, so a target of another type throws
        // ClassCastException when run.
        when (kind) {
            0 -> (target as LegacyDashboardActivity).createFragmentByType(2002, false)
            else -> InformationZoneView.a(target as View)
        }
    }
}
