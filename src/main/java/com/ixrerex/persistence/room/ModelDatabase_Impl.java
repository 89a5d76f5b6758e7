/*
 * Builds the Room database for the objects table. createOpenHelper wires a RoomOpenHelper delegate
 * that creates, drops, validates and opens a version 1 schema, then passes that callback to the
 * configured open helper factory. Each SQL string run directly goes through SQLiteInstrumentation
 * when the handle is a framework SQLiteDatabase, and through execSQL otherwise. The invalidation
 * tracker watches only the objects table. clearAllTables empties that table and compacts the file,
 * and daoAccess lazily creates one ModelDao_Impl that is shared by all callers.
 */
package com.ixrerex.persistence.room;


import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

@Instrumented
public final class ModelDatabase_Impl extends ModelDatabase {
  /**
   * The field is volatile so the unsynchronized first check in daoAccess sees a fully built
   * instance published by another thread.
   */
  public volatile ModelDao _modelDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The first hash passed after the delegate is the same identity hash that createAllTables
    // writes into room_master_table.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The casts through Object are needed because SQLiteDatabase is a final class that does
        // not implement SupportSQLiteDatabase, so a direct instanceof or cast would not compile.
        if (!((Object) _db instanceof SQLiteDatabase)) {
          // IF NOT EXISTS lets table creation run against a file that already has the table. The
          // AUTOINCREMENT id pairs with the nullif in the DAO insert.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `objects` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `binaryData` BLOB, `key` TEXT)");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `objects` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `binaryData` BLOB, `key` TEXT)");
        }
        if (!((Object) _db instanceof SQLiteDatabase)) {
          _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        }
        if (!((Object) _db instanceof SQLiteDatabase)) {
          // INSERT OR REPLACE keeps a single fixed-id row in room_master_table, overwriting any
          // earlier hash.
          _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c85bd5a8e17eb24185ad8330f12a0eaf')");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c85bd5a8e17eb24185ad8330f12a0eaf')");
        }
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        if (!((Object) _db instanceof SQLiteDatabase)) {
          // Only the objects table is dropped, so room_master_table remains.
          _db.execSQL("DROP TABLE IF EXISTS `objects`");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `objects`");
        }
        if (ModelDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = ModelDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull((RoomDatabase.Callback) ModelDatabase_Impl.this.mCallbacks.get(_i));
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (ModelDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = ModelDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull((RoomDatabase.Callback) ModelDatabase_Impl.this.mCallbacks.get(_i));
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle is stored and the invalidation tracker is initialised before any user onOpen
        // callback runs, so those callbacks see a ready database.
        ModelDatabase_Impl.this.mDatabase = _db;
        ModelDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (ModelDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = ModelDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) ModelDatabase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Any FTS sync triggers are removed before a migration runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The expected columns mirror the CREATE TABLE statement: id is NOT NULL and is primary
        // key column 1, while binaryData and key are nullable and outside the key.
        final HashMap<String, TableInfo.Column> _columnsObjects = new HashMap<String, TableInfo.Column>(3);
        _columnsObjects.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsObjects.put("binaryData", new TableInfo.Column("binaryData", "BLOB", false, 0, null, 1));
        _columnsObjects.put("key", new TableInfo.Column("key", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysObjects = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesObjects = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoObjects = new TableInfo("objects", _columnsObjects, _foreignKeysObjects, _indicesObjects);
        // The live table is read back and compared with the expected columns, foreign keys and
        // indices. Any difference fails validation with both descriptions in the message.
        final TableInfo _existingObjects = TableInfo.read(_db, "objects");
        if (!_infoObjects.equals(_existingObjects)) {
          return new RoomOpenHelper.ValidationResult(false, "objects(com.ixrerex.persistence.room.ModelRow).\n"
                  + " Expected:\n" + _infoObjects + "\n"
                  + " Found:\n" + _existingObjects);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "c85bd5a8e17eb24185ad8330f12a0eaf", "5a6705b78300bca9c13274b938c13496");
    final Context _context = configuration.context;
    final String _name = configuration.name;
    // A null context fails here, before any helper is built.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openCallback).build();
    // The factory only builds the helper, and the database file is opened later on first access.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // The maps are empty because the schema has no shadow tables or views, so only objects is
    // tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "objects");
  }

  @Override
  public void clearAllTables() {
    // Clearing runs blocking writes, so it is refused on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      if (!((Object) _db instanceof SQLiteDatabase)) {
        _db.execSQL("DELETE FROM `objects`");
      } else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `objects`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint runs. VACUUM runs only when no outer
      // transaction is still open, because SQLite rejects VACUUM inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        if (!((Object) _db instanceof SQLiteDatabase)) {
          _db.execSQL("VACUUM");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "VACUUM");
        }
      }
    }
  }

  @Override
  public ModelDao daoAccess() {
    // Double-checked locking means only the first callers take the lock, and the second check
    // stops two threads each creating a DAO.
    if (_modelDao != null) {
      return _modelDao;
    } else {
      synchronized(this) {
        if(_modelDao == null) {
          _modelDao = new ModelDao_Impl(this);
        }
        return _modelDao;
      }
    }
  }
}
