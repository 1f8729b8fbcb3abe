/*
 * Plain JUnit tests with no Android runtime. They check OrderCache's rule of one line per goods,
 * its separate counts of sales and returns, the rounding of the sales money, and how the discount
 * and fee enter the total. They also check that DataHelper.wrapOrderInfos gives the same totals
 * for a stored order and a cost that subtracts returns.
 */
package com.veldevio.pfjzb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.veldevio.pfjzb.data.DataHelper;
import com.veldevio.pfjzb.data.OrderCache;
import com.veldevio.pfjzb.data.bean.DBConst;
import com.veldevio.pfjzb.data.bean.Order;
import com.veldevio.pfjzb.data.bean.OrderItem;
import com.veldevio.pfjzb.order.bean.OrderInfo;

import org.junit.Test;

import java.util.Arrays;

/** The order cache's line rules and totals, and DataHelper's totals of a stored order. */
public class OrderTotalsTest {
    /**
     * Builds a line from its parts; a negative number marks a return.
     */
    private static OrderItem item(long goodsId, int number, double price, double cost) {
        OrderItem item = new OrderItem();
        item.goods_id = goodsId;
        item.number = number;
        item.unit_price = price;
        item.unit_cost = cost;
        return item;
    }

    @Test
    public void aGoodsHasOneLineThatQuantityZeroRemoves() {
        OrderCache cache = new OrderCache();
        // A zero quantity for a goods not yet in the order adds nothing.
        cache.addOrderItem(item(1, 0, 3, 2));
        assertEquals(0, cache.getTotalNum());
        cache.addOrderItem(item(1, 2, 3, 2));
        // A second item for the same goods replaces the first, so the result is 5 × 4 = 20.0 and
        // not 2 + 5 items.
        cache.addOrderItem(item(1, 5, 4, 2));
        assertEquals(1, cache.getOrder().orderItemList.size());
        assertEquals(5, cache.getSaleNumByGoodsId(1));
        assertEquals(20.0, cache.getSalesMoney(), 0);
        // A zero quantity for a goods already in the order removes its line.
        cache.addOrderItem(item(1, 0, 4, 2));
        assertNull(cache.getOrderItemByGoodsId(1));
        assertEquals(0, cache.getSaleNumByGoodsId(1));
    }

    @Test
    public void totalsCountSalesAndReturnsApartRoundSalesAndApplyDiscountAndFees() {
        OrderCache cache = new OrderCache();
        cache.addOrderItem(item(1, 3, 1.33, 1));
        cache.addOrderItem(item(2, -2, 2.5, 1));
        cache.addOrderItem(item(3, 1, 6, 4));
        cache.getOrder().free_money = 0.5;
        cache.getOrder().other_money = 2;
        // 3 + 1 units are sold, 2 are returned, and the total count adds both sides, 4 + 2 = 6.
        assertEquals(4, cache.getSaleNum());
        assertEquals(2, cache.getReturnNum());
        assertEquals(6, cache.getTotalNum());
        assertEquals(5.0, cache.getSalesMoney(), 1e-9);   // 3.99 - 5 + 6 = 4.99, rounded to 5.0
        // 5.0 − 0.5 discount + 2 fee = 6.5.
        assertEquals(6.5, cache.getTotalMoney(), 1e-9);

        // clear resets the status to the debt state even after it was set to OK, and the total to
        // zero.
        cache.setStatus(DBConst.ORDER_STATUS_OK);
        cache.clear();
        assertEquals(DBConst.ORDER_STATUS_DEBT, cache.getOrder().status);
        assertEquals(0.0, cache.getTotalMoney(), 0);
    }

    @Test
    public void storedOrderTotalsFollowTheCacheRulesAndCostCountsReturns() {
        Order order = new Order();
        order.orderItemList = Arrays.asList(item(1, 3, 1.33, 1), item(2, -2, 2.5, 1), item(3, 1, 6, 4));
        order.free_money = 0.5;
        order.other_money = 2;
        OrderInfo info = DataHelper.wrapOrderInfos(Arrays.asList(order)).get(0);
        assertEquals(order, info.order);
        // The same lines, discount and fee as the cache test above give the same 6.5 total.
        assertEquals(6.5, info.total_money, 1e-9);
        assertEquals(4, info.goods_sale_num);
        assertEquals(2, info.goods_return_num);
        assertEquals(5.0, info.total_cost, 1e-9);   // 3 - 2 + 4
    }
}
