/*
 * Maps Goods objects to rows of the goods table and back, on top of a Room database handle. Three
 * statement adapters are built once in the constructor and reused: one for insert, one for delete
 * and one for update. Each write method runs its adapter inside a database transaction, so a
 * failure part way through rolls back the whole call. Each read method borrows a pooled query,
 * binds its arguments and copies each cursor row into a new Goods. The cursor and the query are
 * always handed back in a finally block.
 */
package com.veldevio.pfjzb.data.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.veldevio.pfjzb.data.bean.Goods;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class GoodsDao_Impl implements GoodsDao {
  /**
   * Shared database handle. Every method uses it both to manage transactions and to run queries.
   */
  private final RoomDatabase __db;

  /**
   * Reused for insertAll and insertOne. It binds all nine columns, in the order they are listed in
   * its INSERT text.
   */
  private final EntityInsertionAdapter<Goods> __insertionAdapterOfGoods;

  /**
   * Deletes by id only, so the other fields of the Goods passed in do not affect which row is
   * removed.
   */
  private final EntityDeletionOrUpdateAdapter<Goods> __deletionAdapterOfGoods;

  /**
   * Rewrites every column of the row whose id matches the id of the object passed in.
   */
  private final EntityDeletionOrUpdateAdapter<Goods> __updateAdapterOfGoods;

  /**
   * The adapters hold only SQL text and bind logic, so building them here costs nothing until a
   * write method first uses them.
   */
  public GoodsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGoods = new EntityInsertionAdapter<Goods>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict (for example a duplicate key) fail the statement.
        // The exception then reaches the calling write method.
        return "INSERT OR ABORT INTO `Goods` (`id`,`sn`,`goods_name`,`supplier_id`,`bar_code`,`cost_price`,`trade_price`,`desc`,`enable`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Goods value) {
        // Nullable Long and String fields become SQL NULL, since they cannot be passed to bindLong
        // or bindString as null.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
        if (value.sn == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.sn);
        }
        if (value.goods_name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.goods_name);
        }
        if (value.supplier_id == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.supplier_id);
        }
        if (value.bar_code == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.bar_code);
        }
        // The prices are primitive doubles, so they are always bound as values and never as NULL.
        stmt.bindDouble(6, value.cost_price);
        stmt.bindDouble(7, value.trade_price);
        if (value.desc == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.desc);
        }
        final int _tmp;
        // The boolean is stored as an integer: true becomes 1 and false becomes 0. The read
        // methods turn any nonzero value back into true.
        _tmp = value.enable ? 1 : 0;
        stmt.bindLong(9, _tmp);
      }
    };
    this.__deletionAdapterOfGoods = new EntityDeletionOrUpdateAdapter<Goods>(__db) {
      @Override
      public String createQuery() {
        // If id is null, the comparison id = NULL is never true in SQL, so nothing is deleted.
        return "DELETE FROM `Goods` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Goods value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
      }
    };
    this.__updateAdapterOfGoods = new EntityDeletionOrUpdateAdapter<Goods>(__db) {
      @Override
      public String createQuery() {
        // Parameter 10 is the key used in the WHERE clause. Parameters 1 to 9 are the new column
        // values, including id set to its own value.
        return "UPDATE OR ABORT `Goods` SET `id` = ?,`sn` = ?,`goods_name` = ?,`supplier_id` = ?,`bar_code` = ?,`cost_price` = ?,`trade_price` = ?,`desc` = ?,`enable` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Goods value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
        if (value.sn == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.sn);
        }
        if (value.goods_name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.goods_name);
        }
        if (value.supplier_id == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.supplier_id);
        }
        if (value.bar_code == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.bar_code);
        }
        stmt.bindDouble(6, value.cost_price);
        stmt.bindDouble(7, value.trade_price);
        if (value.desc == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.desc);
        }
        final int _tmp;
        _tmp = value.enable ? 1 : 0;
        stmt.bindLong(9, _tmp);
        // Binds the id a second time, for the WHERE clause. With a null id no row matches, and the
        // update silently changes nothing.
        if (value.id == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.id);
        }
      }
    };
  }

  @Override
  public void insertAll(Goods... goods) {
    // Room check that rejects a blocking call made from inside a coroutine transaction.
    __db.assertNotSuspendingTransaction();
    // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls back. So
    // either every item in the batch is saved or none is.
    __db.beginTransaction();
    try {
      __insertionAdapterOfGoods.insert(goods);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertOne(Goods goods) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite rowid of the new row. getByRowId accepts that value to read the row
      // back.
      long _result = __insertionAdapterOfGoods.insertAndReturnId(goods);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(Goods goods) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes the row whose id matches, and discards the returned count of deleted rows.
      __deletionAdapterOfGoods.handle(goods);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateGoods(Goods... goods) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every item is updated within this one transaction. An item whose id matches no row is
      // skipped without an error.
      __updateAdapterOfGoods.handleMultiple(goods);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Goods> getAll() {
    final String _sql = "SELECT * FROM goods";
    // acquire takes a statement from Room's pool. The release call in the finally block returns it
    // to the pool, and skipping that release would leak pool entries.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Looks up each column position once, before the loop, rather than once per row. It throws
      // if a column is missing from the result.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "sn");
      final int _cursorIndexOfGoodsName = CursorUtil.getColumnIndexOrThrow(_cursor, "goods_name");
      final int _cursorIndexOfSupplierId = CursorUtil.getColumnIndexOrThrow(_cursor, "supplier_id");
      final int _cursorIndexOfBarCode = CursorUtil.getColumnIndexOrThrow(_cursor, "bar_code");
      final int _cursorIndexOfCostPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "cost_price");
      final int _cursorIndexOfTradePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "trade_price");
      final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
      final int _cursorIndexOfEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "enable");
      // getCount sizes the list up front. An empty table gives an empty list, never null.
      final List<Goods> _result = new ArrayList<Goods>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Goods _item;
        _item = new Goods();
        // id and sn are nullable Longs. getLong cannot report NULL, so isNull is checked first to
        // keep NULL as null.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getLong(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfSn)) {
          _item.sn = null;
        } else {
          _item.sn = _cursor.getLong(_cursorIndexOfSn);
        }
        _item.goods_name = _cursor.getString(_cursorIndexOfGoodsName);
        _item.supplier_id = _cursor.getString(_cursorIndexOfSupplierId);
        _item.bar_code = _cursor.getString(_cursorIndexOfBarCode);
        _item.cost_price = _cursor.getDouble(_cursorIndexOfCostPrice);
        _item.trade_price = _cursor.getDouble(_cursorIndexOfTradePrice);
        _item.desc = _cursor.getString(_cursorIndexOfDesc);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfEnable);
        // Any nonzero stored value reads back as true. For example, both 1 and 2 become true, and
        // 0 becomes false.
        _item.enable = _tmp != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor before releasing the statement. This runs whether the mapping succeeds
      // or throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Goods> getByNameOrSn(String query) {
    // The same argument is bound to both placeholders. A row matches if either its name or its sn
    // fits the LIKE pattern.
    final String _sql = "SELECT * FROM goods WHERE goods_name LIKE ? OR sn LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The text is used as the pattern exactly as given. For example, "%tea%" matches any name
    // containing tea, while a plain "tea" must match the whole value.
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    // The second placeholder, for sn, gets exactly the same binding as the first.
    _argIndex = 2;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "sn");
      final int _cursorIndexOfGoodsName = CursorUtil.getColumnIndexOrThrow(_cursor, "goods_name");
      final int _cursorIndexOfSupplierId = CursorUtil.getColumnIndexOrThrow(_cursor, "supplier_id");
      final int _cursorIndexOfBarCode = CursorUtil.getColumnIndexOrThrow(_cursor, "bar_code");
      final int _cursorIndexOfCostPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "cost_price");
      final int _cursorIndexOfTradePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "trade_price");
      final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
      final int _cursorIndexOfEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "enable");
      final List<Goods> _result = new ArrayList<Goods>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Goods _item;
        _item = new Goods();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getLong(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfSn)) {
          _item.sn = null;
        } else {
          _item.sn = _cursor.getLong(_cursorIndexOfSn);
        }
        _item.goods_name = _cursor.getString(_cursorIndexOfGoodsName);
        _item.supplier_id = _cursor.getString(_cursorIndexOfSupplierId);
        _item.bar_code = _cursor.getString(_cursorIndexOfBarCode);
        _item.cost_price = _cursor.getDouble(_cursorIndexOfCostPrice);
        _item.trade_price = _cursor.getDouble(_cursorIndexOfTradePrice);
        _item.desc = _cursor.getString(_cursorIndexOfDesc);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfEnable);
        _item.enable = _tmp != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Goods getById(long goods_id) {
    // Looks up a row by its id column, which can differ from the SQLite rowid that getByRowId
    // uses.
    final String _sql = "SELECT * FROM goods WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, goods_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "sn");
      final int _cursorIndexOfGoodsName = CursorUtil.getColumnIndexOrThrow(_cursor, "goods_name");
      final int _cursorIndexOfSupplierId = CursorUtil.getColumnIndexOrThrow(_cursor, "supplier_id");
      final int _cursorIndexOfBarCode = CursorUtil.getColumnIndexOrThrow(_cursor, "bar_code");
      final int _cursorIndexOfCostPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "cost_price");
      final int _cursorIndexOfTradePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "trade_price");
      final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
      final int _cursorIndexOfEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "enable");
      final Goods _result;
      // Only the first row is read. When nothing matches, the method returns null instead of
      // throwing.
      if(_cursor.moveToFirst()) {
        _result = new Goods();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result.id = null;
        } else {
          _result.id = _cursor.getLong(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfSn)) {
          _result.sn = null;
        } else {
          _result.sn = _cursor.getLong(_cursorIndexOfSn);
        }
        _result.goods_name = _cursor.getString(_cursorIndexOfGoodsName);
        _result.supplier_id = _cursor.getString(_cursorIndexOfSupplierId);
        _result.bar_code = _cursor.getString(_cursorIndexOfBarCode);
        _result.cost_price = _cursor.getDouble(_cursorIndexOfCostPrice);
        _result.trade_price = _cursor.getDouble(_cursorIndexOfTradePrice);
        _result.desc = _cursor.getString(_cursorIndexOfDesc);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfEnable);
        _result.enable = _tmp != 0;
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
  public Goods getByRowId(long row_id) {
    // rowid is SQLite's built-in row key, the value that insertOne returns.
    final String _sql = "SELECT * FROM goods WHERE rowid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, row_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "sn");
      final int _cursorIndexOfGoodsName = CursorUtil.getColumnIndexOrThrow(_cursor, "goods_name");
      final int _cursorIndexOfSupplierId = CursorUtil.getColumnIndexOrThrow(_cursor, "supplier_id");
      final int _cursorIndexOfBarCode = CursorUtil.getColumnIndexOrThrow(_cursor, "bar_code");
      final int _cursorIndexOfCostPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "cost_price");
      final int _cursorIndexOfTradePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "trade_price");
      final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
      final int _cursorIndexOfEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "enable");
      final Goods _result;
      if(_cursor.moveToFirst()) {
        _result = new Goods();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result.id = null;
        } else {
          _result.id = _cursor.getLong(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfSn)) {
          _result.sn = null;
        } else {
          _result.sn = _cursor.getLong(_cursorIndexOfSn);
        }
        _result.goods_name = _cursor.getString(_cursorIndexOfGoodsName);
        _result.supplier_id = _cursor.getString(_cursorIndexOfSupplierId);
        _result.bar_code = _cursor.getString(_cursorIndexOfBarCode);
        _result.cost_price = _cursor.getDouble(_cursorIndexOfCostPrice);
        _result.trade_price = _cursor.getDouble(_cursorIndexOfTradePrice);
        _result.desc = _cursor.getString(_cursorIndexOfDesc);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfEnable);
        _result.enable = _tmp != 0;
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
  public long getMaxSnItem() {
    // MAX over an empty table still returns one row, holding NULL. So the else branch runs only if
    // the cursor has no rows at all.
    final String _sql = "SELECT  MAX(sn) FROM goods";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * This entity needs no type converters, because every field maps directly to a SQLite type.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
