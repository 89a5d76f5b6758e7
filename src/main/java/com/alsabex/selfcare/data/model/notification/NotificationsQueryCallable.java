/*
 * Runs a prepared notifications query and maps each cursor row into a NotificationModel2,
 * supplying the Maybe that getAllNotifications re-runs. The same RoomSQLiteQuery is kept for the
 * callable's whole lifetime: call closes only the cursor, and the statement is released once, in
 * finalize, when the callable is collected. Mapping matches getNotifications: nullable text
 * columns become null fields, dates are parsed from ISO-8601 text, types pass through the dao's
 * converter, and read is true for any non-zero value.
 */
package com.alsabex.selfcare.data.model.notification;

import android.database.Cursor;

import java.time.Instant;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;

public final class NotificationsQueryCallable implements Callable<List<NotificationModel2>> {
    /**
     * Gives access to the dao's database and typeConverter, so this callable reads with the same
     * state as the dao that created it.
     */
    public final NotificationDaoImpl dao;
    /**
     * An argument-free query that call never releases, because the Flowable may run the same query
     * again.
     */
    public final RoomSQLiteQuery statement;

    public NotificationsQueryCallable(NotificationDaoImpl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    /**
     * Returns the statement to Room's pool only when the garbage collector finalizes this
     * callable, so the time of release is not predictable.
     */
    @Override
    public final void finalize() {
        this.statement.release();
    }

    /**
     * Runs on whichever thread invokes it and has no main-thread check; getAllNotifications
     * invokes it on the database query executor. Each call returns a new list, which is empty when
     * no rows exist.
     */
    @Override
    public final List<NotificationModel2> call() throws Exception {
        boolean tmp;
        // Queries through the dao's database; a missing column makes getColumnIndexOrThrow fail
        // before any row is mapped.
        Cursor _cursor = this.dao.database.query(statement);
        try {
            int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            int _cursorIndexOfDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            int _cursorIndexOfRead = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "read");
            int _cursorIndexOfText = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "text");
            int _cursorIndexOfImagePreview = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "image_preview");
            int _cursorIndexOfImageUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
            int _cursorIndexOfLink = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "link");
            List<NotificationModel2> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                NotificationModel2 _item = new NotificationModel2();

                String tmpA;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    tmpA = null;
                } else {
                    tmpA = _cursor.getString(_cursorIndexOfId);
                }
                _item.notificationId = tmpA;

                String tmpB;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    tmpB = null;
                } else {
                    tmpB = _cursor.getString(_cursorIndexOfTitle);
                }
                _item.title = tmpB;

                String tmp_1;
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    tmp_1 = null;
                } else {
                    tmp_1 = _cursor.getString(_cursorIndexOfDate);
                }
                // A NULL or malformed date makes Instant.parse throw, so call fails and the Maybe
                // reports that error instead of a list.
                Instant instant = Instant.parse(tmp_1);
                _item.date = instant;
                String tmp_3;
                if (_cursor.isNull(_cursorIndexOfType)) {
                    tmp_3 = null;
                } else {
                    tmp_3 = _cursor.getString(_cursorIndexOfType);
                }
                NotificationModel2.Type _tmp_5 = this.dao.typeConverter.toType(tmp_3);
                _item.notificationType = _tmp_5;
                // Any non-zero read value counts as read; only 0 gives false.
                int tmp_6 = _cursor.getInt(_cursorIndexOfRead);
                tmp = true;
                if (tmp_6 == 0) {
                    tmp = false;
                }
                _item.isRead = tmp;

                String tmpF;
                if (_cursor.isNull(_cursorIndexOfText)) {
                    tmpF = null;
                } else {
                    tmpF = _cursor.getString(_cursorIndexOfText);
                }
                _item.text = tmpF;

                String tmpG;
                if (_cursor.isNull(_cursorIndexOfImagePreview)) {
                    tmpG = null;
                } else {
                    tmpG = _cursor.getString(_cursorIndexOfImagePreview);
                }
                _item.imagePreview = tmpG;

                String tmpH;
                if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                    tmpH = null;
                } else {
                    tmpH = _cursor.getString(_cursorIndexOfImageUrl);
                }
                _item.imageUrl = tmpH;

                String tmpI;
                if (_cursor.isNull(_cursorIndexOfLink)) {
                    tmpI = null;
                } else {
                    tmpI = _cursor.getString(_cursorIndexOfLink);
                }
                _item.link = tmpI;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }
}
