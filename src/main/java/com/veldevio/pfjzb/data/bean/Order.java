/*
 * Room entity for a settlement order, holding buyer details, discount and extra charges, payment
 * time, status and print count. The three @Ignore fields carry related payments, the user and item
 * lines in memory only. OrderCache fills orderItemList and copies a User into the user_* columns.
 */
package com.veldevio.pfjzb.data.bean;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.util.List;

/**
 * 结算单
 */
@Entity
public class Order {
    @ColumnInfo(name="id")
    @PrimaryKey(autoGenerate = true)
    public Long id;
    /**
     * OrderCache.save sets this to the current millis when it is 0 and copies it to each item.
     */
    @ColumnInfo(name="order_time")
    public long time;
    public String desc;
    @ColumnInfo(name="order_type")
    public int order_type; // 0 用户购买 1 向供货商购买
    @ColumnInfo(name="user_id")
    public long user_id;
    @ColumnInfo(name="user_name")
    public String user_name;
    @ColumnInfo(name="user_phone")
    public String user_phone;
    @ColumnInfo(name="user_address")
    public String user_addr;
    /**
     * Subtracted from the item total in OrderCache.getTotalMoney, while other_money is added.
     */
    @ColumnInfo(name="free_money")
    public double free_money;
    @ColumnInfo(name="other_money")
    public double other_money;
    @ColumnInfo(name="payment_time")
    public long payment_time; // 付款时间
    public int status; // 0 取消 1 欠款 2 已完成
    @ColumnInfo(name="print_num")
    public int print_num; // 打印次数
    @Ignore
    public List<OrderPayment> orderPaymentList;
    @Ignore
    public User _user;
    @Ignore
    public List<OrderItem> orderItemList;
}
