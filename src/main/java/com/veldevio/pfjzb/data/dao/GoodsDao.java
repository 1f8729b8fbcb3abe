/*
 * Room access to the Goods table: reads all rows, searches by name or barcode, and fetches one row
 * by id or rowid, or the highest sn. It also inserts, updates with replace, and deletes entities.
 */
package com.veldevio.pfjzb.data.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.veldevio.pfjzb.data.bean.Goods;

import java.util.List;

/*
 * 商品
 */
@Dao
public interface GoodsDao {
    @Query("SELECT * FROM Goods")
    List<Goods> getAll();

    /**
     * One argument serves both as a LIKE pattern on the name and as an exact barcode, so any %
     * wildcards must already be in it.
     */
    @Query("SELECT * FROM Goods WHERE goods_name LIKE :goods_name OR bar_code=:goods_name")
    List<Goods> getByNameOrSn(String goods_name);

    @Query("SELECT * FROM goods WHERE id=:goods_id LIMIT 1")
    Goods getById(long goods_id);

    @Query("SELECT * FROM goods WHERE rowid=:goods_row_id LIMIT 1")
    Goods getByRowId(long goods_row_id);
    @Query("SELECT max(sn) FROM goods")
    long getMaxSnItem();

    @Insert
    void insertAll(Goods... goodsList);

    /**
     * Returns the rowid of the inserted row, which getByRowId can look up.
     */
    @Insert
    long insertOne(Goods goods);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    public void updateGoods(Goods... goodsList);

    @Delete
    void delete(Goods goods);
}
