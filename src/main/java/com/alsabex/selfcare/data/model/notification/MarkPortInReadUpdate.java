/*
 * Holds the shared Room statement that marks unread notifications read, but only rows of the two
 * port-in types; markPortInAsRead runs it and returns the changed-row count.
 */
package com.alsabex.selfcare.data.model.notification;

import androidx.room.RoomDatabase;

import androidx.room.SharedSQLiteStatement;

public final class MarkPortInReadUpdate extends SharedSQLiteStatement {

    protected MarkPortInReadUpdate(RoomDatabase database) {
        super(database);
    }


    @Override
    public final String createQuery() {
        return "UPDATE notifications SET read = 1 WHERE read = 0 AND (type = 'port_in_failure' OR type = 'port_in_success')";
    }
}
