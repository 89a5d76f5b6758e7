package com.alsabex.selfcare.data.model.notification;

import androidx.room.RoomDatabase;

import androidx.room.SharedSQLiteStatement;

public final class DeleteAllNotificationsQuery extends SharedSQLiteStatement {


    protected DeleteAllNotificationsQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // Has no WHERE clause, so every notification row is removed. It is run by deleteAll.
        return "DELETE FROM notifications";
    }
}
