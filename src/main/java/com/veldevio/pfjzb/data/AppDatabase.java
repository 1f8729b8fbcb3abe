/*
 * Room database with five entity tables: users, goods, orders, order items and order payments. It
 * has one abstract DAO accessor per entity, which Room implements in its generated subclass.
 */
package com.veldevio.pfjzb.data;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.veldevio.pfjzb.data.bean.Goods;
import com.veldevio.pfjzb.data.bean.Order;
import com.veldevio.pfjzb.data.bean.OrderItem;
import com.veldevio.pfjzb.data.bean.OrderPayment;
import com.veldevio.pfjzb.data.bean.User;
import com.veldevio.pfjzb.data.dao.GoodsDao;
import com.veldevio.pfjzb.data.dao.OrderDao;
import com.veldevio.pfjzb.data.dao.OrderItemDao;
import com.veldevio.pfjzb.data.dao.OrderPaymentDao;
import com.veldevio.pfjzb.data.dao.UserDao;

/**
 * exportSchema = false means no schema file is written. Changing any entity requires raising
 * version and providing a migration.
 */
@Database(entities = {User.class, Goods.class, Order.class, OrderItem.class, OrderPayment.class},
        version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    public abstract UserDao userDao();
    public abstract GoodsDao goodsDao();
    public abstract OrderDao orderDao();
    public abstract OrderItemDao orderItemDao();
    public abstract OrderPaymentDao orderPaymentDao();
}
