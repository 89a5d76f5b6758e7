/*
 * Implements the notification DAO on Room. The constructor builds one insert adapter and three
 * shared update or delete statements once, and the write methods reuse them; each write method
 * checks it is off the main thread and runs inside its own transaction. Reads come in two forms:
 * getNotifications runs synchronously and returns unread port-in rows, while getAllNotifications
 * returns a Flowable that re-queries the newest 200 rows and hands row mapping to
 * NotificationsQueryCallable. Dates are stored as Instant.toString text and read back with
 * Instant.parse. Types are written as their value string and read back through typeConverter, and
 * the read flag is stored as 1 or 0.
 */
package com.alsabex.selfcare.data.model.notification;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import io.reactivex.BackpressureStrategy;
import io.reactivex.internal.operators.flowable.FlowableCreate;
import io.reactivex.internal.operators.flowable.FlowableFlatMapMaybe;
import io.reactivex.internal.operators.flowable.FlowableSubscribeOn;
import io.reactivex.internal.operators.flowable.FlowableUnsubscribeOn;
import io.reactivex.internal.operators.maybe.MaybeFromCallable;
import io.reactivex.internal.schedulers.ExecutorScheduler;

import java.time.Instant;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Executor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import app.dispatch.TableChangeOnSubscribe;
import app.dispatch.RequeryOnChange;
import app.dispatch.TableChangeSignal;

import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Scheduler;

public final class NotificationDaoImpl implements NotificationDao {
    /**
     * Room database that every query and transaction here runs against; NotificationsQueryCallable
     * also reads through this reference.
     */
    public final RoomDatabase database;
    public final NotificationModel2.InstantConverter instantConverter = new NotificationModel2.InstantConverter();
    /**
     * Turns the stored type string back into a Type when reading; NotificationsQueryCallable
     * reaches it through the dao, so both read paths map types the same way.
     */
    public final NotificationModel2.TypeConverter typeConverter = new NotificationModel2.TypeConverter();
    /**
     * Prepared INSERT OR IGNORE adapter. A row that conflicts with a uniqueness constraint is
     * skipped rather than replaced, so an existing row keeps its stored values, such as its read
     * flag.
     */
    public final EntityInsertionAdapter<NotificationModel2> insertStatement;

    /**
     * Shared statements reused across calls; each method acquires one around a single execution
     * and releases it afterwards.
     */
    public final MarkAllReadUpdate markAllReadStatement;
    public final MarkPortInReadUpdate markPortInReadStatement;
    public final DeleteAllNotificationsQuery deleteAllStatement;

    /**
     * Builds all statements up front, so each write method only has to acquire one; no SQL runs
     * until a method is called.
     */
    public NotificationDaoImpl(final RoomDatabase db) {
        this.database = db;
        this.insertStatement = new EntityInsertionAdapter<NotificationModel2>(db) {
            @Override
            public final String createQuery() {
                // The column order here fixes placeholder indexes 1 to 9, which bind fills in the
                // same order.
                return "INSERT OR IGNORE INTO `notifications` (`id`,`title`,`date`,`type`,`read`,`text`,`image_preview`,`image_url`,`link`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public final void bind(SupportSQLiteStatement stmt, NotificationModel2 value) {
                // Nullable string fields bind SQL NULL, because bindString does not accept a null
                // value.
                if (value.notificationId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.notificationId);
                }
                if (value.title == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.title);
                }
                // Instant.toString yields ISO-8601 UTC text, which Instant.parse reads back and
                // which the queries below sort through SQLite's datetime().
                String tmp = value.date.toString();
                if (tmp == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, tmp);
                }
                NotificationModel2.Type type = value.notificationType;
                String _tmp;
                // A null type is stored as INVALID's value string rather than left out.
                if (type == null) {
                    _tmp = NotificationModel2.Type.INVALID.value;
                } else {
                    _tmp = type.value;
                }
                if (_tmp == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, _tmp);
                }
                // Booleans are stored as 1 or 0; the readers treat any non-zero value as true.
                stmt.bindLong(5, value.isRead ? 1 : 0);
                if (value.text == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.text);
                }
                if (value.imagePreview == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.imagePreview);
                }
                if (value.imageUrl == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.imageUrl);
                }
                if (value.link == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.link);
                }
            }
        };
        this.markAllReadStatement = new MarkAllReadUpdate(db);

        this.markPortInReadStatement = new MarkPortInReadUpdate(db);

        this.deleteAllStatement = new DeleteAllNotificationsQuery(db);
    }

    /**
     * Synchronously returns unread port_in_failure and port_in_success rows, newest first; no
     * matching rows gives an empty list. datetime(date) normalises to whole seconds, so rows
     * stamped within the same second have no fixed order among themselves.
     */
    @Override
    public final ArrayList<NotificationModel2> getNotifications() {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
                "SELECT * FROM notifications WHERE read = 0 AND (type = 'port_in_failure' OR type = 'port_in_success') ORDER BY datetime(date) DESC", 0);
        RoomDatabase database = this.database;
        // Throws when called on the main thread unless the database allows main-thread queries, so
        // callers must run this on a worker.
        database.assertNotMainThread();
        Cursor _cursor = database.query(_statement);
        try {
            // Column positions are looked up once by name; a missing column throws before any row
            // is read.
            int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            int _cursorIndexOfDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            int _cursorIndexOfRead = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "read");
            int _cursorIndexOfText = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "text");
            int _cursorIndexOfImagePreview = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "image_preview");
            int _cursorIndexOfImageUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
            int _cursorIndexOfLink = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "link");
            // Sized from the row count, so the list does not need to grow while it fills.
            ArrayList<NotificationModel2> _result = new ArrayList<>(_cursor.getCount());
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
                String tmp;
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    tmp = null;
                } else {
                    tmp = _cursor.getString(_cursorIndexOfDate);
                }
                // A NULL date reaches Instant.parse as null and throws, as does malformed text, so
                // the whole read fails rather than skipping that row.
                Instant _tmp_2 = Instant.parse(tmp);
                _item.date = _tmp_2;
                String tmp_3;
                if (_cursor.isNull(_cursorIndexOfType)) {
                    tmp_3 = null;
                } else {
                    tmp_3 = _cursor.getString(_cursorIndexOfType);
                }
                NotificationModel2.Type _tmp_4 = this.typeConverter.toType(tmp_3);
                _item.notificationType = _tmp_4;
                boolean z = true;

                // Only a stored 0 gives false; any other value, such as 1, gives true.
                int tmp_5 = _cursor.getInt(_cursorIndexOfRead);
                if (tmp_5 == 0) {
                    z = false;
                }
                _item.isRead = z;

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
            _statement.release();
        }
    }

    /**
     * Inserts every item in one transaction and returns their row ids in input order, with -1 in
     * the slot of a row skipped by OR IGNORE. If any insert throws, endTransaction runs without
     * the success mark, so none of the batch is kept. An empty list commits an empty transaction
     * and returns an empty list.
     */
    @Override
    public final ArrayList<Long> addAll(java.util.List<NotificationModel2> notifications) {
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        ArrayList<Long> arrayList;
        try {
            // The adapter rebinds and runs its shared statement for each item, releasing it
            // after each insert even when binding or executing throws.
            EntityInsertionAdapter<NotificationModel2> insertionAdapter = this.insertStatement;
            arrayList = new ArrayList<>(notifications.size());
            Iterator<NotificationModel2> it = notifications.iterator();
            int i = 0;
            while (it.hasNext()) {
                // i always equals the list size here, so add(i, ...) appends; for example, three
                // items fill slots 0, 1 and 2.
                arrayList.add(i, Long.valueOf(insertionAdapter.insertAndReturnId(it.next())));
                i++;
            }
            // setTransactionSuccessful() is reached only after every item was inserted.
            // endTransaction() runs in finally either way.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
        return arrayList;
    }

    /**
     * Returns the number of rows flipped; for example, three unread port-in rows give 3, and an
     * immediate repeat gives 0 because the WHERE clause only matches read = 0.
     */
    @Override
    public final int markPortInAsRead() {
        this.database.assertNotMainThread();
        SharedSQLiteStatement sharedSQLiteStatement = this.markPortInReadStatement;
        // The acquired statement is shared. The count is taken before the transaction ends, and
        // releasing the statement in finally lets the next call reuse it even after a failure.
        SupportSQLiteStatement acquire = sharedSQLiteStatement.acquire();
        this.database.beginTransaction();
        try {
            int executeUpdateDelete = acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.database.endTransaction();
            sharedSQLiteStatement.release(acquire);
        }
    }

    /**
     * Returns how many rows were deleted, or 0 on an empty table, using the same acquire,
     * transaction and release order as the update methods.
     */
    @Override
    public final int deleteAll() {
        this.database.assertNotMainThread();
        SharedSQLiteStatement sharedSQLiteStatement = this.deleteAllStatement;
        SupportSQLiteStatement acquire = sharedSQLiteStatement.acquire();
        this.database.beginTransaction();
        try {
            int executeUpdateDelete = acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.database.endTransaction();
            sharedSQLiteStatement.release(acquire);
        }
    }

    /**
     * Returns a stream of up to 200 notifications ordered by datetime(date), newest first,
     * produced by NotificationsQueryCallable on each signal from TableChangeOnSubscribe. Nothing
     * runs until a subscriber arrives.
     */
    @Override
    public final io.reactivex.Flowable<java.util.List<NotificationModel2>> getAllNotifications() {
        // The query has no arguments and is kept by the callable for every re-query, so it is
        // released only when that callable is finalized, not in this method.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM notifications ORDER BY datetime(date) DESC LIMIT 200", 0);
        String[] tableNames = {"notifications"};
        NotificationsQueryCallable callable = new NotificationsQueryCallable(this, statement);
        Object nothing = TableChangeSignal.NOTHING;
        RoomDatabase database = this.database;
        Executor executor = database.getQueryExecutor();
        Scheduler defaultScheduler = io.reactivex.schedulers.Schedulers.single();
        // A single scheduler over Room's query executor is used for subscribing, unsubscribing and
        // observing, so table signals and re-queries run off the main thread.
        ExecutorScheduler scheduler = new ExecutorScheduler(executor, false);
        // The Maybe wraps one callable, so each re-query reuses the same statement and mapping.
        // Under LATEST backpressure, only the newest pending change signal is kept while the
        // subscriber is still busy, so a burst of writes collapses into fewer re-queries.
        MaybeFromCallable<java.util.List<NotificationModel2>> maybe = new MaybeFromCallable<>(callable);
        // emits whenever the observed tables change, then re-runs the query on the database executor
        FlowableCreate create = (FlowableCreate) io.reactivex.Flowable.create(new TableChangeOnSubscribe(database, tableNames), BackpressureStrategy.LATEST);
        FlowableSubscribeOn subscribeOn = new FlowableSubscribeOn<>(create, scheduler, false);
        return (FlowableFlatMapMaybe) new FlowableUnsubscribeOn<>(subscribeOn, scheduler).observeOn(scheduler).flatMapMaybe(new RequeryOnChange(maybe));
    }

    /**
     * Marks every unread row read and returns the count; for example, 5 unread rows give 5, and an
     * immediate repeat gives 0.
     */
    @Override
    public final int markAllAsRead() {
        this.database.assertNotMainThread();
        SharedSQLiteStatement sharedSQLiteStatement = this.markAllReadStatement;
        SupportSQLiteStatement acquire = sharedSQLiteStatement.acquire();
        this.database.beginTransaction();
        try {
            int executeUpdateDelete = acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.database.endTransaction();
            sharedSQLiteStatement.release(acquire);
        }
    }
}
