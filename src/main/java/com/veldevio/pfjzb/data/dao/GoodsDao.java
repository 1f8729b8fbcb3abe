package com.veldevio.pfjzb.data.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.veldevio.pfjzb.data.bean.Goods;

import java.util.List;

/*
 * 商品
 */
@Dao
public interface GoodsDao {
    @Query("SELECT * FROM Goods")
    List<Goods> getAll();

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

    @Insert
    long insertOne(Goods goods);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    public void updateGoods(Goods... goodsList);

    @Delete
    void delete(Goods goods);
}
