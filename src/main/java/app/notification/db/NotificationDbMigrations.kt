package app.notification.db

import l3.b
import logging.Logger2
import p3.a_2

object NotificationDbMigrations {
    val migrations = arrayOf(
        object : b(3, 4) {
            override fun a(database: a_2) {
                logMigration(this)
                // The table is rebuilt under the name tmp, so no table called tmp may exist yet.
                database.s("CREATE TABLE tmp(" +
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
                // Columns are copied by position: notification_id becomes id and image_preview_url
                // becomes image_preview. A NULL in the old read column is rejected by the NOT NULL
                // constraint, since the default only applies when a value is omitted.
                database.s("INSERT INTO tmp(id, title, text, image_preview, link, type, date, anchor, image_url, read)" +
                    " SELECT notification_id, title, text, image_preview_url, link, type, date, anchor, image_url, read FROM notifications")
                database.s("DROP TABLE notifications")
                // The rename must follow the drop, because the name notifications is still taken
                // until then.
                database.s("ALTER TABLE tmp RENAME TO notifications")
            }
        },
        object : b(4, 5) {
            override fun a(database: a_2) {
                logMigration(this)
                // This rebuild copies every column except anchor, so anchor values are discarded.
                database.s("CREATE TABLE tmp(" +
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
                database.s("INSERT INTO tmp(id, title, text, image_preview, link, type, date, image_url, read)" +
                    " SELECT id, title, text, image_preview, link, type, date, image_url, read FROM notifications")
                database.s("DROP TABLE notifications")
                database.s("ALTER TABLE tmp RENAME TO notifications")
            }
        }
    )

    fun logMigration(migration: b) {
        Logger2.i("Migrating SQLite from ${migration.a} -> ${migration.b}")
    }
}
