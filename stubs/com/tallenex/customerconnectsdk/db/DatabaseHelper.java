// Stand-in for the Tallenex customer-connect SDK, which no registry serves: only the members the app calls.
package com.tallenex.customerconnectsdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The SDK's local store: one table for each kind of record the content provider serves. */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String NAME = "tallenex.db";
    static final String[] TABLES = {
            "test_data_table", "neighbouring_cell_table", "report_table", "custom_message_table", "heartbeat_table"
    };
    private static DatabaseHelper instance;

    private DatabaseHelper(Context context) {
        super(context, NAME, null, 1);
    }

    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) instance = new DatabaseHelper(context.getApplicationContext());
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String table : TABLES) {
            db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, timestamp INTEGER, payload TEXT)");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Frees space by dropping the older half of each table's rows. */
    public void handleDiskFull(Context context) {
        SQLiteDatabase db = getWritableDatabase();
        for (String table : TABLES) {
            db.execSQL("DELETE FROM " + table + " WHERE _id IN (SELECT _id FROM " + table
                    + " ORDER BY _id LIMIT (SELECT COUNT(*) / 2 FROM " + table + "))");
        }
    }
}
