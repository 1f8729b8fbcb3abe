package com.veldevio.pfjzb.data.bean;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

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
