/*
 * One list row; type says which of monthData, dayData or order is filled.
 */
package com.veldevio.pfjzb.order.bean;

public class OrderAdapterData {
    public static final int DATA_TYPE_MONTH = 0;
    public static final int DATA_TYPE_DAY = 1;
    public static final int DATA_TYPE_ORDER = 2;

    public int type;
    public OrderMonthData monthData;
    public OrderDayData dayData;
    public OrderInfo order;
}
