/*
 * Declares Room database access for order line items: inserts, delete, update, and lookups by
 * goods, by order or by time.
 */
package com.veldevio.pfjzb.data.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.veldevio.pfjzb.data.bean.OrderItem;

import java.util.List;

@Dao
public interface OrderItemDao {
    @Insert
    void insertAll(OrderItem... orderItems);

    @Delete
    void delete(OrderItem orderItem);

    @Update
    void update(OrderItem... orderItems);

    @Query("SELECT * FROM orderitem")
    List<OrderItem> getAll();

    @Query("SELECT * FROM orderitem WHERE goods_id==:goods_id")
    List<OrderItem> getByGoodsId(long goods_id);

    @Query("SELECT * FROM orderitem WHERE order_id==:order_id")
    List<OrderItem> getByOrderId(long order_id);

    /**
     * The time window includes start_time and excludes end_time. Items are sorted newest first.
     */
    @Query("SELECT * FROM orderitem WHERE time >=:start_time AND time <:end_time ORDER BY time DESC")
    List<OrderItem> getByTime(long start_time,long end_time);

    /**
     * Applies the same half-open window as getByTime, limited to a single goods_id.
     */
    @Query("SELECT * FROM orderitem WHERE goods_id==:goods_id AND time >=:start_time AND time<:end_time ORDER BY time DESC")
    List<OrderItem> getByGoodsIdAndTime(long goods_id,long start_time,long end_time);
}
