/*
 * Holds the shared Room statement that flips every unread notification to read; markAllAsRead runs
 * it and returns how many rows changed.
 */
package com.alsabex.selfcare.data.model.notification;

import androidx.room.RoomDatabase;

import androidx.room.SharedSQLiteStatement;

public final class MarkAllReadUpdate extends SharedSQLiteStatement {

    protected MarkAllReadUpdate(RoomDatabase database) {
        super(database);
    }


    @Override
    public final String createQuery() {
        return "UPDATE notifications SET read = 1 WHERE read = 0";
    }
}
