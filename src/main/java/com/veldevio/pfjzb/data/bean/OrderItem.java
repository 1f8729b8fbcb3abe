/*
 * Room entity for one goods line of an order; OrderCache fills order_id with Order.id only after
 * the order has been saved.
 */
package com.veldevio.pfjzb.data.bean;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 结算单商品实例
 */
@Entity
public class OrderItem {
    @ColumnInfo(name="_id")
    @PrimaryKey(autoGenerate = true)
    public Long id;
    @ColumnInfo(name="order_id")
    public long order_id;
    @ColumnInfo(name="goods_id")
    public long goods_id;
    @ColumnInfo(name="goods_sn")
    public String goods_sn;
    @ColumnInfo(name="goods_name")
    public String goods_name;
    @ColumnInfo(name="unit_price")
    public double unit_price;
    @ColumnInfo(name="unit_cost")
    public double unit_cost;
    /**
     * A negative value counts as a return in OrderCache totals.
     */
    public int number;
    public long time;

}
