/*
 * Declares Room database access for orders: batch and single inserts, delete, update, and a set of
 * lookups. The lookups filter by user, status, id, rowid or a time window, and the max-time
 * queries return the newest order_time overall or for one user. The table name is quoted with
 * backticks because ORDER is an SQL keyword.
 */
package com.veldevio.pfjzb.data.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.veldevio.pfjzb.data.bean.Order;

import java.util.List;

@Dao
public interface OrderDao {
    @Insert
    void insertAll(Order... orders);

    @Insert
    long insertOne(Order order);

    @Delete
    void delete(Order order);

    @Update
    void updateOrder(Order... orders);

    @Query("SELECT * FROM `order`")
    List<Order> getAll();

    @Query("SELECT * FROM `order` WHERE user_id==:user_id")
    List<Order> getByUser(long user_id);

    /**
     * Uses the half-open range [start_time, end_time), so back-to-back windows never count the
     * same order twice. Results are sorted newest first.
     */
    @Query("SELECT * FROM `order` WHERE order_time >=:start_time AND order_time <:end_time ORDER BY order_time DESC")
    List<Order> getByTime(long start_time,long end_time);

    @Query("SELECT * FROM `order` WHERE status==:status")
    List<Order> getByStatus(int status);

    @Query("SELECT * FROM `order` WHERE user_id==:user_id AND order_time >= :start_time AND order_time < :end_time ORDER BY order_time DESC")
    List<Order> getByUserAndTime(long user_id, long start_time, long end_time);

    @Query("SELECT * FROM `order` WHERE user_id==:user_id AND status==:status")
    List<Order> getByUserAndStatus(long user_id,int status);

    /**
     * Unlike the other time queries, the lower bound here is exclusive, so an order placed exactly
     * at start_time is left out.
     */
    @Query("SELECT * FROM `order` WHERE status==:status AND order_time >:start_time AND order_time <:end_time ORDER BY order_time DESC")
    List<Order> getByStatusAndTime(int status,long start_time,long end_time);

    @Query("SELECT * FROM `order` WHERE id==:order_id")
    Order getById(long order_id);

    /**
     * Takes the rowid that insertOne returns.
     */
    @Query("SELECT * FROM `order` WHERE rowid==:row_id")
    Order getByRowId(long row_id);

    @Query("SELECT MAX(order_time) FROM `order`")
    long getMaxTime();

    @Query("SELECT MAX(order_time) FROM `order` WHERE user_id==:user_id")
    long getMaxTimeByUser(long user_id);
}
