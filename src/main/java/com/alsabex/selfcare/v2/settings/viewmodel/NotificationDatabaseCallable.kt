/*
 * Wraps a notification database as a Callable whose call returns the notification DAO's
 * getNotifications result.
 */
package com.alsabex.selfcare.v2.settings.viewmodel

import com.alsabex.selfcare.data.model.notification.NotificationDatabase
import java.util.concurrent.Callable

class NotificationDatabaseCallable(val database: NotificationDatabase) : Callable<Any?> {

    override fun call(): Any? {
        return database.notificationDao().getNotifications();
    }
}
