/*
 * Bundles the notification database with the notification preferences and exposes the database's
 * DAO as a field.
 */
package com.alsabex.selfcare.v2.notif.data

import androidx.datastore.preferences.protobuf.l_2
import com.alsabex.selfcare.data.local.application.NotificationPreference
import com.alsabex.selfcare.data.model.notification.NotificationDao
import com.alsabex.selfcare.data.model.notification.NotificationDatabase

class NotificationLocalStore(
    val database: NotificationDatabase,
    val preferences: NotificationPreference
) : l_2() {

    /**
     * Fetched once when the store is built, so every use of one store instance goes through the
     * same DAO object.
     */
    val notificationDao: NotificationDao = database.notificationDao()
}
