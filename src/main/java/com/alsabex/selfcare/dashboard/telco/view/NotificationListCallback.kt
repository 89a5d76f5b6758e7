/*
 * Reacts to a changed notification list by wrapping each item in a request and scheduling it on
 * the wallet handler from the fragment's store router.
 */
package com.alsabex.selfcare.dashboard.telco.view

import app.notification.model.NotificationItem as AnalyticsTracker
import app.selfcare.ItemListener
import jobs.JobTrigger as NotificationOptions
import jobs.NotificationJob as NotificationRequest

/** Shows each received notification in the fragment's activity. */
class NotificationListCallback(val fragment: BaseDashBoardFragment)
    : ItemListener.ItemListenerAdapter<AnalyticsTracker>() {
    override fun onItemsChanged(notificationList: List<AnalyticsTracker>) {
        with(fragment) {
            // The handler is looked up once per change, so every item in one batch goes to the
            // same handler.
            val handler = store.getRouter().getWallet()
            notificationList.forEach {
                // Each request pairs the item with 200, default options and null; an empty list
                // schedules nothing.
                val event = NotificationRequest(200, it, NotificationOptions.Default(), null)
                handler.schedule(event)
            }
        }
    }
}
