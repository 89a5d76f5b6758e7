package com.ixrerex.persistence.room;

import a3.a0.e;
import a3.a0.g;
import a3.a0.p.d;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.RoomDatabase;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

@Instrumented
public final class ModelDatabase_Impl extends ModelDatabase {
  public volatile ModelDao _modelDao;

  @Override
  public a3.c0.a.c_2 createOpenHelper(a3.a0.a_2 configuration) {
    final g _openCallback = new g(configuration, new g.a_2(1) {
      @Override
      public void createAllTables(a3.c0.a.b _db) {
        // When the handle is a SQLiteDatabase, each statement goes through the instrumentation
        // wrapper; otherwise it runs directly on the wrapped database.
        if (!((Object) _db instanceof SQLiteDatabase)) {
          ((a3.c0.a.g.a_2) _db).b.execSQL("CREATE TABLE IF NOT EXISTS `objects` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `binaryData` BLOB, `key` TEXT)");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `objects` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `binaryData` BLOB, `key` TEXT)");
        }
        if (!((Object) _db instanceof SQLiteDatabase)) {
          ((a3.c0.a.g.a_2) _db).b.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        }
        // This hash must stay equal to the first hash passed to g at the end of this callback.
        if (!((Object) _db instanceof SQLiteDatabase)) {
          ((a3.c0.a.g.a_2) _db).b.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c85bd5a8e17eb24185ad8330f12a0eaf')");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c85bd5a8e17eb24185ad8330f12a0eaf')");
        }
      }

      @Override
      public void dropAllTables(a3.c0.a.b _db) {
        if (!((Object) _db instanceof SQLiteDatabase)) {
          ((a3.c0.a.g.a_2) _db).b.execSQL("DROP TABLE IF EXISTS `objects`");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `objects`");
        }
        // The callbacks are only null-checked here and none of them is invoked.
        if (ModelDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = ModelDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull((RoomDatabase.b) ModelDatabase_Impl.this.mCallbacks.get(_i));
          }
        }
      }

      @Override
      public void onCreate(a3.c0.a.b _db) {
        if (ModelDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = ModelDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull((RoomDatabase.b) ModelDatabase_Impl.this.mCallbacks.get(_i));
          }
        }
      }

      @Override
      public void onOpen(a3.c0.a.b _db) {
        // The handle and invalidation tracker are set before the callbacks run, so callbacks can
        // already use the database.
        ModelDatabase_Impl.this.mDatabase = _db;
        ModelDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (ModelDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = ModelDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.b) ModelDatabase_Impl.this.mCallbacks.get(_i)).a(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(a3.c0.a.b _db) {
        a3.a0.p.b.a(_db);
      }

      @Override
      public void onPostMigrate(a3.c0.a.b _db) {
      }

      @Override
      public g.b onValidateSchema(a3.c0.a.b _db) {
        // This expected schema must mirror the CREATE TABLE in createAllTables. id is the only NOT
        // NULL column and is primary key position 1, while binaryData and key are nullable and not
        // in the key. Changing one side without the other makes validation fail, with both the
        // expected and the found table in the message.
        final HashMap<String, d.a_2> _columnsObjects = new HashMap<String, d.a_2>(3);
        _columnsObjects.put("id", new d.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsObjects.put("binaryData", new d.a_2("binaryData", "BLOB", false, 0, null, 1));
        _columnsObjects.put("key", new d.a_2("key", "TEXT", false, 0, null, 1));
        final HashSet<d.b> _foreignKeysObjects = new HashSet<d.b>(0);
        final HashSet<d.d_2> _indicesObjects = new HashSet<d.d_2>(0);
        final d _infoObjects = new d("objects", _columnsObjects, _foreignKeysObjects, _indicesObjects);
        final d _existingObjects = d.a(_db, "objects");
        if (!_infoObjects.equals(_existingObjects)) {
          return new g.b(false, "objects(com.ixrerex.persistence.room.ModelRow).\n"
                  + " Expected:\n" + _infoObjects + "\n"
                  + " Found:\n" + _existingObjects);
        }
        return new g.b(true, null);
      }
    }, "c85bd5a8e17eb24185ad8330f12a0eaf", "5a6705b78300bca9c13274b938c13496");
    final Context _context = configuration.b;
    final String _name = configuration.c;
    // A null context fails here instead of later inside the open helper.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final a3.c0.a.c_2.b _sqliteConfig = new a3.c0.a.c_2.b(_context, _name, _openCallback, false);
    final a3.c0.a.c_2 _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public e createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only the objects table is tracked, since there are no shadow tables or views.
    return new e(this, _shadowTablesMap, _viewTables, "objects");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final a3.c0.a.b _db = super.getOpenHelper().a1();
    try {
      super.beginTransaction();
      if (!((Object) _db instanceof SQLiteDatabase)) {
        ((a3.c0.a.g.a_2) _db).b.execSQL("DELETE FROM `objects`");
      } else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `objects`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      ((a3.c0.a.g.a_2) _db).c(new a3.c0.a.a_2("PRAGMA wal_checkpoint(FULL)")).close();
      if (!((a3.c0.a.g.a_2) _db).b()) {
        if (!((Object) _db instanceof SQLiteDatabase)) {
          ((a3.c0.a.g.a_2) _db).b.execSQL("VACUUM");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "VACUUM");
        }
      }
    }
  }

  @Override
  public ModelDao daoAccess() {
    // The volatile field with a second check under the lock means only one ModelDao_Impl is
    // created, even when several threads call this at once.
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
