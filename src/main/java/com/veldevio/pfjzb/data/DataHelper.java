/*
 * Builds OrderInfo rows from stored orders by copying each order's items, free money and other
 * money into a fresh OrderCache and reading its total, sold count and returned count, while the
 * cost total is summed here from the items.
 */
package com.veldevio.pfjzb.data;

import com.veldevio.pfjzb.data.bean.Order;
import com.veldevio.pfjzb.data.bean.OrderItem;
import com.veldevio.pfjzb.order.bean.OrderInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns stored orders into OrderInfo rows with their totals, counted by the same rules as the
 * order being entered in OrderCache.
 */
public class DataHelper {
    public DataHelper(DataRepository repo) {
    }

    public static OrderInfo wrapOrderInfo(Order order) {
        // A new cache per call keeps the shared one in DataRepository, which holds the order being
        // entered, untouched.
        OrderCache cache = new OrderCache();
        cache.getOrder().orderItemList = order.orderItemList;
        cache.getOrder().free_money = order.free_money;
        cache.getOrder().other_money = order.other_money;

        OrderInfo info = new OrderInfo();
        info.order = order;
        info.total_money = cache.getTotalMoney();
        info.goods_sale_num = cache.getSaleNum();
        info.goods_return_num = cache.getReturnNum();
        if (order.orderItemList != null) {
            for (OrderItem item : order.orderItemList) {
                // Cost is number times unit cost for each item: 2 × 2.0 plus 3 × 1.0 gives 7.0.
                // With no item list, total_cost keeps whatever value OrderInfo gave it.
                info.total_cost += item.number * item.unit_cost;
            }
        }
        return info;
    }

    public static List<OrderInfo> wrapOrderInfos(List<Order> orders) {
        List<OrderInfo> list = new ArrayList<>();
        for (Order order : orders) {
            list.add(wrapOrderInfo(order));
        }
        return list;
    }
}
