package com.alsabex.selfcare.data.model.notification;

import androidx.room.RoomDatabase;

import app.dispatch.r_2;

public final class MarkAllReadUpdate extends r_2 {

    protected MarkAllReadUpdate(RoomDatabase database) {
        super(database);
    }


    @Override
    public final String b() {
        // Only unread rows match, so the change count equals the number previously unread.
        return "UPDATE notifications SET read = 1 WHERE read = 0";
    }
}
