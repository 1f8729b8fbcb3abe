/*
 * Gives the app one asynchronous way to store and read goods, users, orders, order items and order
 * payments, using the DAOs taken from AppDatabase. Each public method hands its database work to
 * the disk-IO executor and returns 0 without waiting, so the return value never carries a result.
 * Inserts with a callback and all queries send their outcome back through the main-thread
 * executor. Queries report a null or empty result through onDataNotAvailable instead of passing an
 * empty value. Order queries also fill each order's item list, and the time-filtered ones can
 * first rewrite the caller's TimeCondition to a window around the latest order time.
 */
package com.veldevio.pfjzb.data.local;

import android.util.Log;

import com.veldevio.pfjzb.data.AppDatabase;
import com.veldevio.pfjzb.data.DataSource;
import com.veldevio.pfjzb.data.GetDataCallback;
import com.veldevio.pfjzb.data.SetDataCallback;
import com.veldevio.pfjzb.data.TimeCondition;
import com.veldevio.pfjzb.data.bean.DBConst;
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
import com.veldevio.pfjzb.util.AppExecutors;
import com.veldevio.pfjzb.util.SimpleUtil;

import java.util.Calendar;
import java.util.List;

/**
 * Every method has the same two steps: DAO calls run on executors.diskIO(), then any callback runs
 * on executors.mainThread(). A callback therefore runs only after the query has finished, but the
 * method's return value comes back before that.
 */
public class DataSourceImpl implements DataSource {
    /**
     * Kept next to the DAOs taken from it. The shown methods reach the database only through those
     * DAO fields.
     */
    AppDatabase database;
    AppExecutors executors;
    /**
     * Each DAO is fetched once in the constructor, and the background tasks below reuse it.
     */
    GoodsDao goodsDao;
    UserDao userDao;
    OrderDao orderDao;
    OrderItemDao orderItemDao;
    OrderPaymentDao orderPaymentDao;

    /**
     * Both arguments must be usable at construction time. The DAO getters are called here, and
     * every later method relies on the fields being set.
     */
    public DataSourceImpl(AppDatabase database, AppExecutors appExecutors) {
        goodsDao = database.goodsDao();
        userDao = database.userDao();
        orderDao = database.orderDao();
        orderItemDao = database.orderItemDao();
        orderPaymentDao = database.orderPaymentDao();

        this.database = database;
        this.executors = appExecutors;
    }

    @Override
    public int addGoods(final Goods good, final SetDataCallback<Goods> callback) {
        executors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                Goods tmp = null;
                try {
                    // A caller-supplied sn is kept as is. Only a null sn is filled in, and it is
                    // written into the caller's Goods object, so the caller sees it after the task
                    // runs.
                    if (good.sn == null) {
                        // 获取当前最大的sn编号
                        long temp = goodsDao.getMaxSnItem();
                        // For example, if the largest existing sn is 41, the new goods gets 42.
                        // Any result of 0 or less makes this the first number, 1.
                        if (temp > 0) {
                            good.sn = temp + 1;
                        } else {
                            good.sn = 1l;
                        }
                    }
                    // insertOne returns the new row id. Reading the row back by that id gives the
                    // callback the stored values and not just the object that was passed in.
                    long row_id = goodsDao.insertOne(good);
                    tmp = goodsDao.getByRowId(row_id);
                } catch (Exception e) {
                    Log.e("testdb", "addGoods", e);
                }

                // The callback is optional. Without one, the insert still runs and a failure is
                // only logged.
                if (callback != null) {
                    // Copied into a final local because the anonymous main-thread Runnable can
                    // only capture final or effectively final variables.
                    final Goods finalTmp = tmp;
                    executors.mainThread().execute(new Runnable() {
                        @Override
                        public void run() {
                            // The result code is 0 with the stored row on success, or -1 with
                            // null.
                            if (finalTmp != null) {
                                callback.onSetDataResult(finalTmp, 0);
                            } else {
                                callback.onSetDataResult(null, -1);
                            }
                        }
                    });
                }
            }
        });
        // Returned at once, before the insert task may have run.
        return 0;
    }

    @Override
    public int deleteGoods(final Goods goods) {
        executors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                goodsDao.delete(goods);
            }
        });
        return 0;
    }

    @Override
    public int updateGoods(final Goods goods) {
        executors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                goodsDao.updateGoods(goods);
            }
        });
        return 0;
    }

    @Override
    public int queryAllGoods(final GetDataCallback<List<Goods>> getDataCallback) {
        executors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                final List<Goods> goodsList = goodsDao.getAll();

                executors.mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (goodsList == null || goodsList.size() == 0) {
                            getDataCallback.onDataNotAvailable();
                        } else {
                            getDataCallback.onDataLoaded(goodsList);
                        }
                    }
                });
            }
        });
        return 0;
    }

    @Override
    public int queryGoodsByName(final String name, final GetDataCallback<List<Goods>> getDataCallback) {
        executors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                // Wraps the text in SQL LIKE wildcards, so "tea" becomes "%tea%" and matches any
                // value containing it. A % or _ typed by the user keeps its LIKE meaning.
                final List<Goods> goodsList = goodsDao.getByNameOrSn("%" + name + "%");

                executors.mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (goodsList == null || goodsList.size() == 0) {
                            getDataCallback.onDataNotAvailable();
                        } else {
                            getDataCallback.onDataLoaded(goodsList);
                        }
                    }
                });
            }
        });
        return 0;
    }

    @Override
    public int queryGoodsById(long id, final GetDataCallback<Goods> getDataCallback) {
        executors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                // id is effectively final, which is what lets the anonymous Runnable capture it
                // without the final keyword.
                final Goods goods = goodsDao.getById(id);

                executors.mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (goods == null ) {
                            getDataCallback.onDataNotAvailable();
                        } else {
                            getDataCallback.onDataLoaded(goods);
                        }
                    }
                });
            }
        });
        return 0;
    }
    @Override
    public int addUser(final User user, final SetDataCallback callback) {
        executors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                User tmp = null;

                try{
                    // Any exception from the insert or the read-back leaves tmp null, so the
                    // callback gets (null, -1).
                    long row_id = userDao.insertOne(user);
                    tmp = userDao.getByRowId(row_id);
                } catch (Exception e) {
                    // The log tag is "testdb". Failures here are logged, as in addGoods and
                    // addOrder, but the callback still only receives (null, -1).
                    Log.d("testdb",e.getMessage());
                }

                if (callback != null) {
                    final User finalTmp = tmp;
                    executors.mainThread().execute(new Runnable() {
                        @Override
                        public void run() {
                            if (finalTmp != null) {
                                callback.onSetDataResult(finalTmp, 0);
                            } else {
                                callback.onSetDataResult(null, -1);
                            }
                        }
                    });
                }
            }
        });
        return 0;
    }

    @Override
    public int deleteUser(final User user) {
        executors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                userDao.delete(user);
            }
        });
        return 0;
    }

    @Override
    public int updateUser(final User user) {
        executors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                userDao.updateUsers(user);
            }
        });
        return 0;
    }

    @Override
    public int queryAllUserByType(final int type, final GetDataCallback<List<User>> getDataCallback) {
        executors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                final List<User> userList = userDao.getAllByType(type);

                executors.mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (userList == null || userList.size() == 0) {
                            getDataCallback.onDataNotAvailable();
                        } else {
                            getDataCallback.onDataLoaded(userList);
                        }
                    }
                });
            }
        });
        return 0;
    }

    @Override
    public int queryUserByNameOrPhone(final String param, final GetDataCallback<List<User>> getDataCallback) {
        executors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                // For example, "138" becomes the LIKE pattern "%138%".
                final List<User> userList = userDao.getByNameOrPhone("%" + param + "%");

                executors.mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (userList == null || userList.size() == 0) {
                            getDataCallback.onDataNotAvailable();
                        } else {
                            getDataCallback.onDataLoaded(userList);
                        }
                    }
                });
            }
        });
        return 0;
    }

    @Override
    public int queryUserById(long id, final GetDataCallback<User> getDataCallback) {
        executors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                final User user = userDao.getById(id);

                executors.mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (user == null) {
                            getDataCallback.onDataNotAvailable();
                        } else {
                            getDataCallback.onDataLoaded(user);
                        }
                    }
                });
            }
        });
        return 0;
    }

    @Override
    public int queryUserByType(final int type, final GetDataCallback<List<User>> getDataCallback) {
        executors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                final List<User> userList = userDao.getAllByType(type);

                executors.mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (userList == null || userList.size() <= 0) {
                            getDataCallback.onDataNotAvailable();
                        } else {
                            getDataCallback.onDataLoaded(userList);
                        }
                    }
                });
            }
        });
        return 0;
    }

    @Override
    public int addOrder(final Order order, final SetDataCallback<Order> callback) {
        executors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                Order tmp = null;

                try{
                    // The stored order comes back through getByRowId. Its id from the database is
                    // what order items and payments can then refer to.
                    long row_id = orderDao.insertOne(order);
                    tmp = orderDao.getByRowId(row_id);
                } catch (Exception e) {
                    // Any exception here leaves tmp null, so the callback gets (null, -1).
                    Log.e("testdb", "addOrder", e);
                }

                if (callback != null) {
                    final Order finalTmp = tmp;
                    executors.mainThread().execute(new Runnable() {
                        @Override
                        public void run() {
                            if (finalTmp != null) {
                                callback.onSetDataResult(finalTmp, 0);
                            } else {
                                callback.onSetDataResult(null, -1);
                            }
                        }
                    });
                }
            }
        });
        return 0;
    }

    @Override
    public int addOrderItem(final OrderItem orderItem) {
        executors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                orderItemDao.insertAll(orderItem);
            }
        });
        return 0;
    }

    @Override
    public int addOrderPayment(final OrderPayment orderPayment) {
        executors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                orderPaymentDao.insertAll(orderPayment);
            }
        });
        return 0;

    }

    @Override
    public int deleteOrder(final Order order) {
        executors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                orderDao.delete(order);
            }
        });
        return 0;
    }

    @Override
    public int deleteOrderItem(final OrderItem orderItem) {
        executors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                orderItemDao.delete(orderItem);
            }
        });
        return 0;
    }

    @Override
    public int deleteOrderPayment(final OrderPayment orderPayment) {
        executors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                orderPaymentDao.delete(orderPayment);
            }
        });
        return 0;
    }

    @Override
    public int updateOrder(final Order order) {
        executors.diskIO().execute(new Runnable() {
            @Override
            public void run() {                
                orderDao.updateOrder(order);
            }
        });
        return 0;
    }

    @Override
    public int updateOrderItem(final OrderItem orderItem) {
        executors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                orderItemDao.update(orderItem);
            }
        });
        return 0;
    }

    @Override
    public int updateOrderPayment(final OrderPayment orderPayment) {
        executors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                orderPaymentDao.update(orderPayment);
            }
        });
        return 0;
    }

    @Override
    public int queryAllOrder(final TimeCondition condition, final GetDataCallback<List<Order>> getDataCallback) {
        executors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                final List<Order> orders;

                if (condition != null) {
                    // bUseMaxTime swaps the caller's window for one built around the latest order.
                    // SimpleUtil computes the bounds from that instant's Calendar and writes them
                    // into the condition object. The caller's object keeps these values after the
                    // query.
                    if (condition.bUseMaxTime) {
                        // Treated as epoch milliseconds because it goes straight into
                        // setTimeInMillis. A result of 0 or less leaves the condition's existing
                        // start_time and end_time in use.
                        long maxTime = orderDao.getMaxTime();
                        if (maxTime > 0) {
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTimeInMillis(maxTime);
                            condition.start_time = SimpleUtil.getMonthMinTime(calendar);
                            condition.end_time = SimpleUtil.getMonthMaxTime(calendar);
                        }
                    }
                    orders = orderDao.getByTime(condition.start_time, condition.end_time);
                } else {
                    orders = orderDao.getAll();
                }

                // Makes one extra item query per order, so 20 orders cost 21 DAO calls. All of
                // them finish on the disk thread before the list is posted to the main thread.
                if (orders.size() != 0) {
                    // Only items are attached. Payments for these orders are not loaded here.
                    for (Order tmpOrder : orders) {
                        tmpOrder.orderItemList = orderItemDao.getByOrderId(tmpOrder.id);
                    }
                }

                executors.mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        // An empty window or table goes to onDataNotAvailable, not to an empty
                        // onDataLoaded.
                        if (orders == null || orders.size() == 0) {
                            getDataCallback.onDataNotAvailable();
                        } else {
                            getDataCallback.onDataLoaded(orders);
                        }
                    }
                });
            }
        });
        return 0;
    }

    @Override
    public int queryAllDebtOrder(final TimeCondition condition, final GetDataCallback<List<Order>> getDataCallback) {
        executors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                final List<Order> orders;

                if (condition != null) {
                    if (condition.bUseMaxTime) {
                        // The window comes from the latest time over all orders, not just debt
                        // ones. If that window holds no debt orders, the callback gets
                        // onDataNotAvailable even when older debt orders exist.
                        long maxTime = orderDao.getMaxTime();
                        if (maxTime > 0) {
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTimeInMillis(maxTime);
                            condition.start_time = SimpleUtil.getMonthMinTime(calendar);
                            condition.end_time = SimpleUtil.getMonthMaxTime(calendar);
                        }
                    }

                    // Filters by debt status and by the start/end window, either as the caller
                    // gave it or as rewritten above.
                    orders = orderDao.getByStatusAndTime(DBConst.ORDER_STATUS_DEBT, condition.start_time, condition.end_time);
                } else {
                    orders = orderDao.getByStatus(DBConst.ORDER_STATUS_DEBT);
                }

                // Each debt order gets its items through one extra query, as in queryAllOrder.
                if (orders.size() != 0) {
                    for (Order tmpOrder : orders) {
                        tmpOrder.orderItemList = orderItemDao.getByOrderId(tmpOrder.id);
                    }
                }

                executors.mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (orders == null || orders.size() == 0) {
                            getDataCallback.onDataNotAvailable();
                        } else {
                            getDataCallback.onDataLoaded(orders);
                        }
                    }
                });
            }
        });
        return 0;
    }

    @Override
    public int queryOrderItemByOrder(final Order order, final GetDataCallback<List<OrderItem>> getDataCallback) {
        executors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                final List<OrderItem> items = orderItemDao.getByOrderId(order.id);

                executors.mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (items == null || items.size() == 0) {
                            getDataCallback.onDataNotAvailable();
                        } else {
                            getDataCallback.onDataLoaded(items);
                        }
                    }
                });
            }
        });
        return 0;
    }

    @Override
    public int queryOrderPaymentByOrder(final Order order, final GetDataCallback<List<OrderPayment>> getDataCallback) {
        executors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                final List<OrderPayment> payments = orderPaymentDao.getByOrderId(order.id);

                executors.mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (payments == null || payments.size() == 0) {
                            getDataCallback.onDataNotAvailable();
                        } else {
                            getDataCallback.onDataLoaded(payments);
                        }
                    }
                });
            }
        });
        return 0;
    }

    @Override
    public int queryAllOrderItem(final TimeCondition condition, final GetDataCallback<List<OrderItem>> getDataCallback) {
        executors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                final List<OrderItem> items;

                if (condition != null) {
                    // With no condition, every order item is returned.
                    items = orderItemDao.getByTime(condition.start_time, condition.end_time);
                } else {
                    items = orderItemDao.getAll();
                }

                executors.mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (items == null || items.size() == 0) {
                            getDataCallback.onDataNotAvailable();
                        } else {
                            getDataCallback.onDataLoaded(items);
                        }
                    }
                });
            }
        });
        return 0;
    }

    @Override
    public int queryAllOrderPayment(final TimeCondition condition, final GetDataCallback<List<OrderPayment>> getDataCallback) {
        executors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                final List<OrderPayment> payments;

                if (condition != null) {
                    payments = orderPaymentDao.getByTime(condition.start_time, condition.end_time);
                } else {
                    payments = orderPaymentDao.getAll();
                }

                executors.mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (payments == null || payments.size() == 0) {
                            getDataCallback.onDataNotAvailable();
                        } else {
                            getDataCallback.onDataLoaded(payments);
                        }
                    }
                });
            }
        });
        return 0;
    }

    @Override
    public int queryOrderById(final long id, final GetDataCallback<Order> getDataCallback) {
        executors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                final Order order = orderDao.getById(id);
                // The item lookup is skipped for a missing order, so a null result goes straight
                // to onDataNotAvailable.
                if (order != null) {
                    order.orderItemList = orderItemDao.getByOrderId(order.id);
                }

                executors.mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (order == null) {
                            getDataCallback.onDataNotAvailable();
                        } else {
                            getDataCallback.onDataLoaded(order);
                        }
                    }
                });

            }
        });
        return 0;
    }

    @Override
    public int queryMaxTime(final GetDataCallback<Long> getDataCallback) {
        executors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                final long maxTime = orderDao.getMaxTime();

                executors.mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        // A result of 0 from getMaxTime is reported as no data. Any other value,
                        // negative ones included, goes to onDataLoaded.
                        if (maxTime == 0) {
                            getDataCallback.onDataNotAvailable();
                        } else {
                            getDataCallback.onDataLoaded(maxTime);
                        }
                    }
                });

            }
        });
        return 0;
    }

    @Override
    public int getAllOrderListByUser(final User user, final TimeCondition condition, final GetDataCallback<List<Order>> getDataCallback) {
        executors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                final List<Order> orders;

                if (condition != null) {
                    if (condition.bUseMaxTime) {
                        // The window is built around this user's latest order, not the latest
                        // order overall, so the month shown follows that user's own history.
                        long maxTime = orderDao.getMaxTimeByUser(user.id);
                        if (maxTime > 0) {
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTimeInMillis(maxTime);
                            condition.start_time = SimpleUtil.getMonthMinTime(calendar);
                            condition.end_time = SimpleUtil.getMonthMaxTime(calendar);
                        }
                    }

                    // Uses the window as given or as rewritten above. Either way the condition
                    // object holds the window that was queried.
                    orders = orderDao.getByUserAndTime(user.id, condition.start_time, condition.end_time);
                } else {
                    orders = orderDao.getByUser(user.id);
                }

                // Each of the user's orders gets its item list, at one extra query per order.
                if (orders.size() != 0) {
                    for (Order tmpOrder : orders) {
                        tmpOrder.orderItemList = orderItemDao.getByOrderId(tmpOrder.id);
                    }
                }

                executors.mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (orders == null || orders.size() == 0) {
                            getDataCallback.onDataNotAvailable();
                        } else {
                            getDataCallback.onDataLoaded(orders);
                        }
                    }
                });
            }
        });
        return 0;
    }

    @Override
    public int getAllDebtOrderListByUser(final User user, final GetDataCallback<List<Order>> getDataCallback) {
        executors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                // Filters on both user.id and DBConst.ORDER_STATUS_DEBT in one DAO query.
                final List<Order> orders = orderDao.getByUserAndStatus(user.id, DBConst.ORDER_STATUS_DEBT);
                if (orders.size() != 0) {
                    for (Order tmpOrder : orders) {
                        tmpOrder.orderItemList = orderItemDao.getByOrderId(tmpOrder.id);
                    }
                }
                executors.mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (orders == null || orders.size() == 0) {
                            getDataCallback.onDataNotAvailable();
                        } else {
                            getDataCallback.onDataLoaded(orders);
                        }
                    }
                });
            }
        });
        return 0;
    }

    @Override
    public int getAllOrderItemByGoods(final Goods goods, final TimeCondition condition, final GetDataCallback<List<OrderItem>> getDataCallback) {
        executors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                final List<OrderItem> items;

                if (condition != null) {
                    // goods must be non-null, because its id is read on the disk thread. The
                    // window's bounds are passed through unchanged.
                    items = orderItemDao.getByGoodsIdAndTime(goods.id, condition.start_time, condition.end_time);
                } else {
                    items = orderItemDao.getByGoodsId(goods.id);
                }

                executors.mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (items == null || items.size() == 0) {
                            getDataCallback.onDataNotAvailable();
                        } else {
                            getDataCallback.onDataLoaded(items);
                        }
                    }
                });
            }
        });
        return 0;
    }
}
