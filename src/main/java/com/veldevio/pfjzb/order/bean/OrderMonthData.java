/*
 * A month's day groups with summed income and cost; time is the last group's time.
 */
package com.veldevio.pfjzb.order.bean;

import java.util.List;

public class OrderMonthData {
    public long time;
    public double income;
    public double cost;
    public List<OrderDayData> orderDayDataList;
}
