/*
 * Room access to the order_payment table: it inserts, deletes and updates payments, and reads them
 * all, by order id, or within a time window newest first.
 */
package com.veldevio.pfjzb.data.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.veldevio.pfjzb.data.bean.OrderPayment;

import java.util.List;

@Dao
public interface OrderPaymentDao {
    @Insert
    void insertAll(OrderPayment... payments);

    @Delete
    void delete(OrderPayment payment);

    @Update
    void update(OrderPayment... payments);

    @Query("SELECT * FROM order_payment")
    List<OrderPayment> getAll();

    /**
     * Returns every payment of one order in no set order; an unknown id gives an empty list.
     */
    @Query("SELECT * FROM order_payment WHERE order_id==:order_id")
    List<OrderPayment> getByOrderId(long order_id);

    /**
     * The time window is half-open, [start_time, end_time), as in OrderItemDao.
     */
    @Query("SELECT * FROM order_payment WHERE time >=:start_time AND time <:end_time ORDER BY time DESC")
    List<OrderPayment> getByTime(long start_time, long end_time);
}
