/*
 * Room's database implementation for one table, notifications, at schema version 5.
 * createOpenHelper builds a RoomOpenHelper whose delegate creates, drops, validates and opens that
 * table, sending statements through New Relic's SQLiteInstrumentation when the handle is a
 * framework SQLiteDatabase. On each open the live database is stored and the invalidation tracker
 * is set up before registered callbacks run. notificationDao hands out one lazily built DAO per
 * database, and clearAllTables empties the table, then checkpoints and compacts the file.
 */
package com.alsabex.selfcare.data.model.notification;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.RoomDatabase;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Instrumented
public final class NotificationDatabase_Impl extends NotificationDatabase {
    /**
     * Volatile so that the double-checked locking in notificationDao publishes a fully built
     * instance to other threads.
     */
    public volatile NotificationDaoImpl notificationDao;

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // The two empty maps mean no shadow tables and no views, so only the notifications table
        // is watched for changes.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "notifications");
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // 5 is the schema version this delegate reports to RoomOpenHelper.
        RoomOpenHelper roomHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
            @Override
            public final void createAllTables(SupportSQLiteDatabase database) {
                // Columns, types and NOT NULL flags here must stay in step with the expected
                // schema built in onValidateSchema(), or validation fails on open.
                String str = "CREATE TABLE IF NOT EXISTS `notifications` (`id` TEXT NOT NULL, `title` TEXT, `date` TEXT, `type` TEXT, `read` INTEGER NOT NULL, `text` TEXT, `image_preview` TEXT, `image_url` TEXT, `link` TEXT, PRIMARY KEY(`id`))";
                // Framework databases are routed through the New Relic instrumentation
                if ((Object) database instanceof SQLiteDatabase) {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, str);
                } else {
                    database.execSQL(str);
                }
                // room_master_table holds the identity hash that Room checks against on later
                // opens.
                String str2 = "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)";
                if ((Object) database instanceof SQLiteDatabase) {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, str2);
                } else {
                    database.execSQL(str2);
                }
                // The hash written here must equal the first hash passed to RoomOpenHelper below,
                // since both describe the same schema.
                String str3 = "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8c7944099048075ef8cfc3f73648c84c')";
                if ((Object) database instanceof SQLiteDatabase) {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, str3);
                } else {
                    database.execSQL(str3);
                }
            }

            @Override
            public final void dropAllTables(SupportSQLiteDatabase database) {
                String str = "DROP TABLE IF EXISTS `notifications`";
                if ((Object) database instanceof SQLiteDatabase) {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, str);
                } else {
                    database.execSQL(str);
                }
                // Callbacks hear of the destructive migration only after the table is dropped; a
                // null callback list skips this step.
                List<? extends RoomDatabase.Callback> list = NotificationDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        NotificationDatabase_Impl.this.mCallbacks.get(i).onDestructiveMigration(database);
                    }
                }
            }

            @Override
            public final void onCreate(SupportSQLiteDatabase database) {
                // Runs the registered callbacks once, after the tables are first created.
                List<? extends RoomDatabase.Callback> list = NotificationDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        NotificationDatabase_Impl.this.mCallbacks.get(i).onCreate(database);
                    }
                }
            }

            @Override
            public final void onOpen(SupportSQLiteDatabase database) {
                // The database is assigned first, so it is already set when the tracker setup and
                // the callbacks run.
                NotificationDatabase_Impl.this.mDatabase = database;
                // Binds change tracking to this connection, which relies on mDatabase already
                // being set.
                NotificationDatabase_Impl.this.internalInitInvalidationTracker(database);
                List<? extends RoomDatabase.Callback> list = NotificationDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        NotificationDatabase_Impl.this.mCallbacks.get(i).onOpen(database);
                    }
                }
            }

            @Override
            public final void onPostMigrate(SupportSQLiteDatabase database) {
            }

            @Override
            public final void onPreMigrate(SupportSQLiteDatabase database) {
                // Removes full-text-search sync triggers before any migration step runs.
                DBUtil.dropFtsSyncTriggers(database);
            }

            @Override
            public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase database) {
                // Expected schema: each Column gives name, type, NOT NULL flag and primary-key
                // position, so id is the only key column (position 1), and id and read are the
                // only NOT NULL ones.
                HashMap hashMap = new HashMap(9);
                hashMap.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                hashMap.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                hashMap.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, 1));
                hashMap.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
                hashMap.put("read", new TableInfo.Column("read", "INTEGER", true, 0, null, 1));
                hashMap.put("text", new TableInfo.Column("text", "TEXT", false, 0, null, 1));
                hashMap.put("image_preview", new TableInfo.Column("image_preview", "TEXT", false, 0, null, 1));
                hashMap.put("image_url", new TableInfo.Column("image_url", "TEXT", false, 0, null, 1));
                hashMap.put("link", new TableInfo.Column("link", "TEXT", false, 0, null, 1));
                // The two empty sets mean no foreign keys and no indices are expected on the
                // table.
                TableInfo expected = new TableInfo("notifications", hashMap, new HashSet(0), new HashSet(0));
                TableInfo existing = TableInfo.read(database, "notifications");
                // On a mismatch the result is a failure whose message shows both the expected and
                // the found table.
                if (!expected.equals(existing)) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("notifications(com.alsabex.selfcare.data.model.notification.NotificationModel2).\n Expected:\n");
                    sb.append(expected);
                    sb.append("\n Found:\n");
                    sb.append(existing);
                    return new RoomOpenHelper.ValidationResult(false, sb.toString());
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "8c7944099048075ef8cfc3f73648c84c", "ac9cc1fc37cc795950a22dedb653e71a");
        Context context = configuration.context;
        // A null context stops here with IllegalArgumentException, before any helper is created.
        if (context != null) {
            return configuration.sqliteOpenHelperFactory.create(new SupportSQLiteOpenHelper.Configuration(context, configuration.name, roomHelper, false, false));
        }
        throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }

    /**
     * Empties the notifications table inside a transaction, then checkpoints the log and
     * compacts the file when no transaction remains open.
     */
    @Override
    public final void clearAllTables() {
        // Rejects calls from the main thread, since the delete, checkpoint and VACUUM below all
        // block.
        super.assertNotMainThread();
        SupportSQLiteDatabase database = super.getOpenHelper().getWritableDatabase();
        try {
            // endTransaction in the finally block commits when setTransactionSuccessful ran, and
            // rolls back if the delete threw.
            super.beginTransaction();
            database.execSQL("DELETE FROM `notifications`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The checkpoint runs after the transaction ends, folding write-ahead log pages into
            // the main file; its cursor is closed at once.
            database.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction
            // is still open on this connection.
            if (!database.inTransaction()) {
                database.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // No auto-migrations are declared, so the list is empty.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        // The DAO is listed with an empty list, meaning it needs no type converters.
        hashMap.put(NotificationDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override
    public final NotificationDao notificationDao() {
        NotificationDaoImpl notificationDaoImpl;
        // Fast path that skips the lock once the DAO exists.
        if (this.notificationDao != null) {
            return this.notificationDao;
        }
        synchronized (this) {
            // Checked again under the lock so two racing threads can't both build a DAO.
            if (this.notificationDao == null) {
                this.notificationDao = new NotificationDaoImpl(this);
            }
            notificationDaoImpl = this.notificationDao;
        }
        return notificationDaoImpl;
    }
}
