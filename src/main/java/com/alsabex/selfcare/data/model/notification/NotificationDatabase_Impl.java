package com.alsabex.selfcare.data.model.notification;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.RoomDatabase;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import helper.OpenHelper;
import migration.MigrationSpec;
import migration.SchemaMigration;
import schema.MigrationSupport;
import schema.TableSchema;
import sqlite.SqlDatabase;
import tracker.TableChangeTracker;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Instrumented
public final class NotificationDatabase_Impl extends NotificationDatabase {
    public volatile NotificationDaoImpl notificationDao;

    /**
     * Only the "notifications" table is registered with the tracker.
     */
    @Override
    public final TableChangeTracker d() {
        return new TableChangeTracker(this, new HashMap(0), new HashMap(0), "notifications");
    }

    @Override
    public final OpenHelper e(androidx.room.a_2 configuration) {
        androidx.room.b roomHelper = new androidx.room.b(configuration, new androidx.room.b.a_2(5) {
            @Override
            public final void a(SqlDatabase database) {
                // Columns, types and NOT NULL flags here must stay in step with the expected
                // schema built in g(), or validation fails on open.
                String str = "CREATE TABLE IF NOT EXISTS `notifications` (`id` TEXT NOT NULL, `title` TEXT, `date` TEXT, `type` TEXT, `read` INTEGER NOT NULL, `text` TEXT, `image_preview` TEXT, `image_url` TEXT, `link` TEXT, PRIMARY KEY(`id`))";
                // Framework databases are routed through the New Relic instrumentation
                if ((Object) database instanceof SQLiteDatabase) {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, str);
                } else {
                    database.execSql(str);
                }
                String str2 = "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)";
                if ((Object) database instanceof SQLiteDatabase) {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, str2);
                } else {
                    database.execSql(str2);
                }
                // INSERT OR REPLACE on the fixed id 42 keeps a single row, so reopening overwrites
                // it rather than adding one. This hash must equal the first hash passed to the
                // helper below.
                String str3 = "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8c7944099048075ef8cfc3f73648c84c')";
                if ((Object) database instanceof SQLiteDatabase) {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, str3);
                } else {
                    database.execSql(str3);
                }
            }

            @Override
            public final void b(SqlDatabase database) {
                // Dropping the table discards all stored notifications.
                String str = "DROP TABLE IF EXISTS `notifications`";
                if ((Object) database instanceof SQLiteDatabase) {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, str);
                } else {
                    database.execSql(str);
                }
                List<RoomDatabase.b> list = NotificationDatabase_Impl.this.f;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        NotificationDatabase_Impl.this.f.get(i).getClass();
                    }
                }
            }

            @Override
            public final void c() {
                List<RoomDatabase.b> list = NotificationDatabase_Impl.this.f;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        NotificationDatabase_Impl.this.f.get(i).getClass();
                    }
                }
            }

            @Override
            public final void d(SqlDatabase database) {
                // The database is assigned first, so it is already set when j and the callbacks
                // run.
                NotificationDatabase_Impl.this.a = database;
                NotificationDatabase_Impl.this.j(database);
                List<RoomDatabase.b> list = NotificationDatabase_Impl.this.f;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        NotificationDatabase_Impl.this.f.get(i).a(database);
                    }
                }
            }

            @Override
            public final void e() {
            }

            @Override
            public final void f(SqlDatabase database) {
                MigrationSupport.prepare(database);
            }

            @Override
            public final androidx.room.b.b_2 g(SqlDatabase database) {
                HashMap hashMap = new HashMap(9);
                // The flags mirror the CREATE statement: id and read are NOT NULL, and id is
                // primary key column 1.
                hashMap.put("id", new TableSchema.Column("id", "TEXT", true, 1, null, 1));
                hashMap.put("title", new TableSchema.Column("title", "TEXT", false, 0, null, 1));
                hashMap.put("date", new TableSchema.Column("date", "TEXT", false, 0, null, 1));
                hashMap.put("type", new TableSchema.Column("type", "TEXT", false, 0, null, 1));
                hashMap.put("read", new TableSchema.Column("read", "INTEGER", true, 0, null, 1));
                hashMap.put("text", new TableSchema.Column("text", "TEXT", false, 0, null, 1));
                hashMap.put("image_preview", new TableSchema.Column("image_preview", "TEXT", false, 0, null, 1));
                hashMap.put("image_url", new TableSchema.Column("image_url", "TEXT", false, 0, null, 1));
                hashMap.put("link", new TableSchema.Column("link", "TEXT", false, 0, null, 1));
                TableSchema expected = new TableSchema("notifications", hashMap, new HashSet(0), new HashSet(0));
                TableSchema existing = TableSchema.read(database, "notifications");
                // A mismatch is reported as an invalid result with both schemas in the message,
                // rather than thrown here.
                if (!expected.equals(existing)) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("notifications(com.alsabex.selfcare.data.model.notification.NotificationModel2).\n Expected:\n");
                    sb.append(expected);
                    sb.append("\n Found:\n");
                    sb.append(existing);
                    return new androidx.room.b.b_2(false, sb.toString());
                }
                return new androidx.room.b.b_2(true, null);
            }
        }, "8c7944099048075ef8cfc3f73648c84c", "ac9cc1fc37cc795950a22dedb653e71a");
        // A null context is rejected with IllegalArgumentException before any helper is created.
        Context context = configuration.b;
        if (context != null) {
            return configuration.a.create(new OpenHelper.Configuration(context, configuration.c, roomHelper, false));
        }
        throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }

    @Override
    public final List f() {
        // No schema migrations are declared.
        return Arrays.asList(new SchemaMigration[0]);
    }

    @Override
    public final Set<Class<? extends MigrationSpec>> g() {
        return new HashSet();
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> h() {
        HashMap hashMap = new HashMap();
        hashMap.put(NotificationDao.class, Collections.emptyList());
        return hashMap;
    }

    /**
     * Double-checked locking. The volatile field lets the unlocked first read see a fully built
     * DAO, and the synchronized block ensures only one instance is ever created.
     */
    @Override
    public final NotificationDao notificationDao() {
        NotificationDaoImpl notificationDaoImpl;
        if (this.notificationDao != null) {
            return this.notificationDao;
        }
        synchronized (this) {
            if (this.notificationDao == null) {
                this.notificationDao = new NotificationDaoImpl(this);
            }
            notificationDaoImpl = this.notificationDao;
        }
        return notificationDaoImpl;
    }
}
