package com.alsabex.selfcare.data.model.notification;

import androidx.room.RoomDatabase;

import app.dispatch.r_2;

public final class DeleteAllNotificationsQuery extends r_2 {


    protected DeleteAllNotificationsQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String b() {
        // Has no WHERE clause, so every notification row is removed. It is run by getUnreadCount.
        return "DELETE FROM notifications";
    }
}
