/*
 * Room migrations for the notifications table, taking a version 3 schema to version 5. Each step
 * rebuilds the table, the usual SQLite way to rename or drop columns. It creates tmp with the new
 * columns, copies the rows across, drops the old table and renames tmp into its place. When this
 * array is given to Room, a database at version 3 passes through both steps in order, and each
 * step first logs its version range.
 */
package app.notification.db

import androidx.room.migration.Migration
import logging.Logger2
import androidx.sqlite.db.SupportSQLiteDatabase

object NotificationDbMigrations {
    val migrations = arrayOf(
        object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                logMigration(this)
                // Renames notification_id to id and image_preview_url to image_preview; all other
                // columns keep their names.
                database.execSQL("CREATE TABLE tmp(" +
                    "id TEXT PRIMARY KEY NOT NULL," +
                    "title TEXT," +
                    "text TEXT," +
                    "image_preview TEXT," +
                    "link TEXT," +
                    "type TEXT," +
                    "date TEXT," +
                    "anchor TEXT," +
                    "image_url TEXT," +
                    "read INTEGER NOT NULL DEFAULT 0" +
                ")")
                // Columns are matched by position. An old row whose read value is NULL would fail
                // the NOT NULL constraint, because an explicit NULL does not take the column
                // default.
                database.execSQL("INSERT INTO tmp(id, title, text, image_preview, link, type, date, anchor, image_url, read)" +
                    " SELECT notification_id, title, text, image_preview_url, link, type, date, anchor, image_url, read FROM notifications")
                // The drop must come before the rename so the notifications name is free.
                database.execSQL("DROP TABLE notifications")
                database.execSQL("ALTER TABLE tmp RENAME TO notifications")
            }
        },
        object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                logMigration(this)
                // Same schema as version 4 without the anchor column.
                database.execSQL("CREATE TABLE tmp(" +
                    "id TEXT PRIMARY KEY NOT NULL," +
                    "title TEXT," +
                    "text TEXT," +
                    "image_preview TEXT," +
                    "link TEXT," +
                    "type TEXT," +
                    "date TEXT," +
                    "image_url TEXT," +
                    "read INTEGER NOT NULL DEFAULT 0" +
                ")")
                // anchor is left out of the copy, so its values are discarded when the old table
                // is dropped.
                database.execSQL("INSERT INTO tmp(id, title, text, image_preview, link, type, date, image_url, read)" +
                    " SELECT id, title, text, image_preview, link, type, date, image_url, read FROM notifications")
                database.execSQL("DROP TABLE notifications")
                database.execSQL("ALTER TABLE tmp RENAME TO notifications")
            }
        }
    )

    /**
     * Logs the start and end versions, for example "Migrating SQLite from 3 -> 4".
     */
    fun logMigration(migration: Migration) {
        Logger2.i("Migrating SQLite from ${migration.startVersion} -> ${migration.endVersion}")
    }
}
