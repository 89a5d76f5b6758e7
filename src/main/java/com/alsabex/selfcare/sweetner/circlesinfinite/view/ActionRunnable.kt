/*
 * Runs a deep-link navigation for a rewards popup item when its context is a FragmentNavigator.
 */
package com.alsabex.selfcare.sweetner.circlesinfinite.view

import android.content.Context
import navigation.FragmentNavigator

class ActionRunnable(
    val context: Context,
    val data: CirclesInfiniteManageModel.RewardsWithPopupItem
) : Runnable {
    override fun run() {
        if (context is FragmentNavigator) {
            // A null at any step of the popup, action, data or deepLink chain becomes an empty
            // link, and the call still happens.
            context.handleEvent(data.popupInfo?.action?.data?.deepLink?.link.orEmpty(), null)
        }
    }
}
