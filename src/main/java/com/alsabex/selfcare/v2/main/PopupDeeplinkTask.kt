package com.alsabex.selfcare.v2.main

import com.alsabex.api.model.account.PopupModel

/**
 * The captured [popup] deeplink, if any, is handled by the activity.
 */
class PopupDeeplinkTask(
    private val popup: PopupModel,
    private val activity: MainActivity
) : Runnable {

    override fun run() {
        // A null deeplink makes this a no-op; otherwise the activity handles it with a null second
        // argument.
        val popupDeeplink = popup.deeplink
        if (popupDeeplink != null) {
            (activity as LegacyDashboardActivity).handleEvent(popupDeeplink, null)
        }
    }
}
