/*
 * Declares every read and write of goods, users, orders, order items and payments, implemented by
 * DataSourceImpl over the Room database. Reads answer through GetDataCallback, some adds answer
 * through SetDataCallback, and the remaining writes take no callback.
 */
package com.veldevio.pfjzb.data;

import com.veldevio.pfjzb.data.bean.Goods;
import com.veldevio.pfjzb.data.bean.Order;
import com.veldevio.pfjzb.data.bean.OrderItem;
import com.veldevio.pfjzb.data.bean.OrderPayment;
import com.veldevio.pfjzb.data.bean.User;

import java.util.List;

/**
 * The app's data operations. Each queues its work and returns at once; results come back through
 * the callbacks on the main thread.
 */
public interface DataSource {
    /**
     * The callback receives the goods as stored, which callers use to read back its id.
     */
    int addGoods(Goods good, SetDataCallback<Goods> callback);
    int deleteGoods(Goods goods);
    int updateGoods(Goods goods);
    int queryAllGoods(GetDataCallback<List<Goods>> getDataCallback);
    int queryGoodsByName(String name, GetDataCallback<List<Goods>> getDataCallback);
    int queryGoodsById(long id, GetDataCallback<Goods> getDataCallback);
    int addUser(User user, SetDataCallback callback);
    int deleteUser(User user);
    int updateUser(User user);
    int queryAllUserByType(int type, GetDataCallback<List<User>> getDataCallback);
    int queryUserByNameOrPhone(String param, GetDataCallback<List<User>> getDataCallback);
    int queryUserById(long id, GetDataCallback<User> getDataCallback);
    int queryUserByType(int type, GetDataCallback<List<User>> getDataCallback);
    int addOrder(Order order, SetDataCallback<Order> callback);
    /**
     * Takes no callback, so nothing reports when the item has been written.
     */
    int addOrderItem(OrderItem orderItem);
    int addOrderPayment(OrderPayment orderPayment);
    int deleteOrder(Order order);
    int deleteOrderItem(OrderItem orderItem);
    int deleteOrderPayment(OrderPayment orderPayment);
    int updateOrder(Order order);
    int updateOrderItem(OrderItem orderItem);
    int updateOrderPayment(OrderPayment orderPayment);
    /**
     * The window is half-open: an order at start_time is included and one at end_time is left out,
     * as DataRulesTest checks.
     */
    int queryAllOrder(TimeCondition condition, GetDataCallback<List<Order>> getDataCallback);
    /**
     * Debt orders are the ones with status 1; a null condition returns them across all time.
     */
    int queryAllDebtOrder(TimeCondition condition, GetDataCallback<List<Order>> getDataCallback);
    int queryOrderItemByOrder(Order order, GetDataCallback<List<OrderItem>> getDataCallback);
    int queryOrderPaymentByOrder(Order order, GetDataCallback<List<OrderPayment>> getDataCallback);
    int queryAllOrderItem(TimeCondition condition, GetDataCallback<List<OrderItem>> getDataCallback);
    int queryAllOrderPayment(TimeCondition condition, GetDataCallback<List<OrderPayment>> getDataCallback);
    int queryOrderById(long id, GetDataCallback<Order> getDataCallback);
    int queryMaxTime(GetDataCallback<Long> getDataCallback);
    int getAllOrderListByUser(User user, TimeCondition condition, GetDataCallback<List<Order>> getDataCallback);
    /**
     * Takes no time condition and returns all of the user's unpaid orders.
     */
    int getAllDebtOrderListByUser(User user, GetDataCallback<List<Order>> getDataCallback);
    int getAllOrderItemByGoods(Goods goods, TimeCondition condition, GetDataCallback<List<OrderItem>> getDataCallback);
}
