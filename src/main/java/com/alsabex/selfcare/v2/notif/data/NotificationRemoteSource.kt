/*
 * Only holds the notification API, which the repository reaches through the public api field.
 */
package com.alsabex.selfcare.v2.notif.data

import api2.NotificationApi
import cache.source.Loader
import com.alsabex.selfcare.data.model.notification.NotificationModel2

class NotificationRemoteSource(
    val api: NotificationApi
) : Loader.BaseLoader<NotificationModel2>()
