/*
 * Sorts Order objects newest first by descending time, and equal times compare as equal.
 */
package com.veldevio.pfjzb.order;

import com.veldevio.pfjzb.data.bean.Order;

import java.util.Comparator;

public class OrderComparator implements Comparator<Order> {
    public int compare(Order o1, Order o2) {
        if(o1.time < o2.time) return 1;
        else if(o1.time == o2.time) return 0;
        else return -1;
    }
}
