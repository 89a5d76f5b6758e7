/*
 * Maps ModelRow objects to rows of the objects table and back through Room, with one insert, one
 * lookup and two delete paths. The constructor builds a reusable insertion adapter and a shared
 * delete statement, and removeModel acquires and releases that statement. Each write runs inside a
 * transaction on the database passed in. Every method first asserts it is not inside a suspending
 * transaction. Lookup and single delete match the key with LIKE, while the bulk delete matches
 * exact values with IN.
 */
package com.ixrerex.persistence.room;


import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ModelDao_Impl implements ModelDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<ModelRow> __insertionAdapterOfModelRow;

  public final SharedSQLiteStatement __preparedStmtOfRemoveModel;

  public ModelDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfModelRow = new EntityInsertionAdapter<ModelRow>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so the AUTOINCREMENT column assigns the next id;
        // a fresh ModelRow with id 0 gets a new id, while a row with id 5 is inserted as 5 and
        // aborts if 5 already exists.
        return "INSERT OR ABORT INTO `objects` (`id`,`binaryData`,`key`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ModelRow value) {
        // The id is a primitive int and is always bound; the nullable payload and key bind NULL
        // instead.
        stmt.bindLong(1, value.getId());
        if (value.getBinaryData() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindBlob(2, value.getBinaryData());
        }
        if (value.getKey() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getKey());
        }
      }
    };
    // The delete statement is compiled once and shared, so every acquire must be paired with a
    // release.
    this.__preparedStmtOfRemoveModel = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM objects WHERE `key` LIKE ?";
        return _query;
      }
    };
  }

  @Override
  public void insertModel(ModelRow row) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // endTransaction in the finally rolls the insert back unless setTransactionSuccessful was
      // reached.
      __insertionAdapterOfModelRow.insert(row);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public ModelRow getModel(String key) {
    final String _sql = "SELECT * FROM objects WHERE `key` LIKE ?";
    // The query is taken from a pool sized for one argument, and the finally returns it with
    // release.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBinaryData = CursorUtil.getColumnIndexOrThrow(_cursor, "binaryData");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final ModelRow _result;
      // Only the first matching row is read, so further LIKE matches are ignored and no match
      // yields null.
      if (_cursor.moveToFirst()) {
        _result = new ModelRow();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final byte[] _tmpBinaryData;
        _tmpBinaryData = _cursor.getBlob(_cursorIndexOfBinaryData);
        _result.setBinaryData(_tmpBinaryData);
        final String _tmpKey;
        _tmpKey = _cursor.getString(_cursorIndexOfKey);
        _result.setKey(_tmpKey);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void removeModel(String key) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveModel.acquire();
    int _argIndex = 1;
    if (key == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, key);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released after the transaction ends, even when the delete throws, so the
      // next caller can acquire it.
      __preparedStmtOfRemoveModel.release(_stmt);
    }
  }

  @Override
  public void removeModels(String[] keys) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("DELETE FROM objects WHERE `key` IN (");
    // A null array throws here, before any SQL is built, and the placeholder count equals the
    // array length; three keys produce IN (?,?,?) bound at indexes 1 to 3.
    final int _inputSize = keys.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The statement is compiled on each call because its text depends on the number of keys.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : keys) {
      // A null key is bound as NULL, which never matches under IN, so it deletes nothing.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
