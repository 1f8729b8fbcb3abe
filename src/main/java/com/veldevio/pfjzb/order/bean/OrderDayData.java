/*
 * One day's orders with their summed income and cost.
 */
package com.veldevio.pfjzb.order.bean;

import java.util.List;

public class OrderDayData {
    public long time;
    public double income;
    public double cost;
    public List<OrderInfo> orderList;
}
