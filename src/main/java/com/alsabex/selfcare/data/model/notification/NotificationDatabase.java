package com.alsabex.selfcare.data.model.notification;

import androidx.room.RoomDatabase;

/**
 * The app's local store of received notifications; Room builds it from NotificationDatabase_Impl.
 */
public abstract class NotificationDatabase extends RoomDatabase {
    public abstract NotificationDao notificationDao();
}
