/*
 * Wraps one order with the sale and cost totals that showData adds into day and month sums.
 */
package com.veldevio.pfjzb.order.bean;

import com.veldevio.pfjzb.data.bean.Order;

public class OrderInfo {
    public Order order;//该笔订单数据
    public double total_money;//该笔订单的销售金额
    public double total_cost;//该笔订单的总成本
    public int goods_sale_num;//该笔订单销售的货品总数量
    public int goods_return_num;//该笔订单退货的货品总数量
}
