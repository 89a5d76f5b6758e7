package com.ixrerex.persistence.room;

import a3.a0.b;
import a3.a0.h;
import a3.a0.m;
import a3.a0.p.c_2;
import a3.c0.a.f;
import a3.c0.a.g.e;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import z2.a.a_2;

public final class ModelDao_Impl implements ModelDao {
  public final RoomDatabase __db;

  public final b<ModelRow> __insertionAdapterOfModelRow;

  public final m __preparedStmtOfRemoveModel;

  public ModelDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfModelRow = new b<ModelRow>(__db) {
      @Override
      public String createQuery() {
        // The id goes through nullif, so an id of 0 is stored as NULL and AUTOINCREMENT assigns
        // the next id. A nonzero id is inserted as given, and the insert aborts if that id already
        // exists.
        return "INSERT OR ABORT INTO `objects` (`id`,`binaryData`,`key`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(f stmt, ModelRow value) {
        ((e) stmt).a.bindLong(1, value.getId());
        if (value.getBinaryData() == null) {
          ((e) stmt).a.bindNull(2);
        } else {
          ((e) stmt).a.bindBlob(2, value.getBinaryData());
        }
        if (value.getKey() == null) {
          ((e) stmt).a.bindNull(3);
        } else {
          ((e) stmt).a.bindString(3, value.getKey());
        }
      }
    };
    this.__preparedStmtOfRemoveModel = new m(__db) {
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
      __insertionAdapterOfModelRow.insert(row);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public ModelRow getModel(String key) {
    // LIKE compares ASCII letters without regard to case and treats % and _ in the key as
    // wildcards, so several rows can match. Only the first row the cursor returns is used, and
    // null is returned when none match.
    final String _sql = "SELECT * FROM objects WHERE `key` LIKE ?";
    final h _statement = h.c(_sql, 1);
    int _argIndex = 1;
    if (key == null) {
      _statement.g(_argIndex);
    } else {
      _statement.h(_argIndex, key);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = a3.a0.p.b.b(__db, _statement, false, null);
    try {
      // Columns are looked up by name because SELECT * fixes no column order.
      final int _cursorIndexOfId = a_2.Q(_cursor, "id");
      final int _cursorIndexOfBinaryData = a_2.Q(_cursor, "binaryData");
      final int _cursorIndexOfKey = a_2.Q(_cursor, "key");
      final ModelRow _result;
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
      // The cursor is closed before the statement is released, and both run even when reading
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void removeModel(String key) {
    __db.assertNotSuspendingTransaction();
    final f _stmt = __preparedStmtOfRemoveModel.acquire();
    int _argIndex = 1;
    if (key == null) {
      ((e) _stmt).a.bindNull(_argIndex);
    } else {
      ((e) _stmt).a.bindString(_argIndex, key);
    }
    __db.beginTransaction();
    try {
      ((a3.c0.a.g.f) _stmt).b();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The shared statement is returned for reuse only after the transaction has ended.
      __preparedStmtOfRemoveModel.release(_stmt);
    }
  }

  @Override
  public void removeModels(String[] keys) {
    __db.assertNotSuspendingTransaction();
    // A new statement is compiled on every call because the placeholder count follows keys.length.
    // A null array throws here, and a null element is bound as NULL.
    StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("DELETE FROM objects WHERE `key` IN (");
    final int _inputSize = keys.length;
    c_2.a(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final f _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : keys) {
      if (_item == null) {
        ((e) _stmt).a.bindNull(_argIndex);
      } else {
        ((e) _stmt).a.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      ((a3.c0.a.g.f) _stmt).b();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
