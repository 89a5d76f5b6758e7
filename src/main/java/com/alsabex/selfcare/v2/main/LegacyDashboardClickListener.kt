package com.alsabex.selfcare.v2.main

import android.content.DialogInterface

/**
 * Posts a delayed task on the activity's handler when the dialog button is clicked.
 */
class LegacyDashboardClickListener(
        val activity: LegacyDashboardActivity,
        clickActionName: String?,
        clickLink: String?
) : DialogInterface.OnClickListener {
    /**
     * Every button posts the same task after 400 ms, regardless of which button was clicked.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        activity.getHandler().postDelayed(DashboardDelayedAction(activity, 0), 400)
    }

}
