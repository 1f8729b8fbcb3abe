/*
 * Builds one order in memory before it is saved. Items live in mOrder.orderItemList keyed by goods
 * id, where a positive number is a sale and a negative one a return, and totals are recomputed
 * from that list on each call. save writes the order first, then each item with the new order id,
 * and on success replaces mOrder with a fresh order in debt status.
 */
package com.veldevio.pfjzb.data;

import com.veldevio.pfjzb.data.bean.DBConst;
import com.veldevio.pfjzb.data.bean.Order;
import com.veldevio.pfjzb.data.bean.OrderItem;
import com.veldevio.pfjzb.data.bean.User;

import java.util.ArrayList;
import java.util.Locale;

public class OrderCache {
    private Order mOrder;
    public OrderCache() {
        clear();
    }

    public void clear() {
        mOrder = new Order();
        mOrder.status = DBConst.ORDER_STATUS_DEBT;
    }

    /**
     * Upserts by goods id. A number of 0 removes an existing line or drops a new one. Otherwise
     * the existing line takes the new number and price, or the passed object itself is appended.
     * Always returns 0.
     */
    public int addOrderItem(OrderItem item) {
        if (mOrder.orderItemList == null) {
            mOrder.orderItemList = new ArrayList<>();
        }

        OrderItem myItem = getOrderItemByGoodsId(item.goods_id);
        if (myItem != null) {
            if (item.number == 0) {
                mOrder.orderItemList.remove(myItem);
            } else {
                myItem.number = item.number;
                myItem.unit_price = item.unit_price;
            }
        } else {
            if (item.number != 0) {
                mOrder.orderItemList.add(item);
            }
        }

        return 0;
    }

    /**
     * Linear search returning the first line for the goods id, or null when there is no list or no
     * match.
     */
    public OrderItem getOrderItemByGoodsId(long goodsId) {
        if (mOrder.orderItemList == null) {
            return null;
        }
        for (OrderItem item : mOrder.orderItemList) {
            if (item.goods_id == goodsId) {
                return item;
            }
        }
        return null;
    }

    public int getSaleNumByGoodsId(long goodsId) {
        if (mOrder.orderItemList == null) {
            return 0;
        }

        for (OrderItem item : mOrder.orderItemList) {
            if (item.goods_id == goodsId) {
                return item.number;
            }
        }
        return 0;
    }

    public void setUser(User user) {
        mOrder.user_name = user.user_name;
        mOrder.user_phone = user.phone;
        mOrder.user_addr = user.address;
        // user.id is unboxed here, so it must not be null.
        mOrder.user_id = user.id;
    }

    public Order getOrder() {
        return mOrder;
    }

    public double getSalesMoney() {
        if (mOrder.orderItemList == null) {
            return 0;
        }
        double amount = 0;
        for (OrderItem item : mOrder.orderItemList) {
            amount += item.number * item.unit_price;
        }
        // Rounds to one decimal through text; Locale.US keeps a dot as separator so Double.valueOf
        // can parse it. Example: 3 × 2.5 plus -1 × 1.25 gives 6.25, returned as 6.3.
        return Double.valueOf(String.format(Locale.US, "%.1f", amount));
    }
    public double getTotalMoney() {
        return this.getSalesMoney() - mOrder.free_money + mOrder.other_money;
    }

    public int getTotalNum() {
        if (mOrder.orderItemList == null) {
            return 0;
        }
        int num = 0;
        for (OrderItem item : mOrder.orderItemList) {
            // Counts returns as positive: lines of 3 and -1 give 4 here, while getSaleNum gives 3
            // and getReturnNum gives 1.
            num += Math.abs(item.number);
        }
        return num;
    }

    public int getSaleNum() {
        if (mOrder.orderItemList == null) {
            return 0;
        }
        int num = 0;
        for (OrderItem item : mOrder.orderItemList) {
            if (item.number > 0) {
                num += item.number;
            }
        }
        return num;
    }

    public int getReturnNum() {
        if (mOrder.orderItemList == null) {
            return 0;
        }
        int num = 0;
        for (OrderItem item : mOrder.orderItemList) {
            if (item.number < 0) {
                num += item.number;
            }
        }
        return Math.abs(num);
    }

    public void save(final DataSource source, final SetDataCallback<Order> callback) {
        SetDataCallback<Order> wrapCallback = new SetDataCallback<Order>() {
            @Override
            public void onSetDataResult(Order savedOrder, int errCode) {
                // mOrder is read when the result arrives, so the items written are those present
                // then; each takes the saved order's id and the order's time.
                if (errCode == 0) {
                    if (mOrder.orderItemList != null)
                    for (OrderItem item : mOrder.orderItemList) {
                        item.order_id = savedOrder.id;
                        item.time = mOrder.time;
                        source.addOrderItem(item);
                    }
                    OrderCache.this.clear();
                }
                callback.onSetDataResult(savedOrder, errCode);
            }
        };

        // A time set earlier is kept; otherwise the order is stamped now, and the items get the
        // same value after saving.
        if (mOrder.time == 0) {
            mOrder.time = System.currentTimeMillis();
        }
        source.addOrder(mOrder, wrapCallback);
    }

    public void setStatus(int status) {
        mOrder.status = status;
    }
}
