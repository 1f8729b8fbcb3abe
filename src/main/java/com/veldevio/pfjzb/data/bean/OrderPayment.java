/*
 * Room entity in table order_payment recording one payment amount and its time against the order
 * in order_id.
 */
package com.veldevio.pfjzb.data.bean;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "order_payment")
public class OrderPayment {
    @ColumnInfo(name="_id")
    @PrimaryKey(autoGenerate = true)
    public Long id;
    @ColumnInfo(name="order_id")
    public Long order_id;
    public Long time;
    @ColumnInfo(name="pay_money")
    public double pay_money;
}
