/*
 * Room entity for one product with barcode, number, supplier, name, cost and wholesale price,
 * description and an enable flag.
 */
package com.veldevio.pfjzb.data.bean;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class Goods {
    @PrimaryKey(autoGenerate = true)
    public Long id;
    @ColumnInfo(name = "bar_code")
    public String bar_code; // 条形码
    /**
     * GoodsDao.getMaxSnItem reads the largest of these numbers.
     */
    public Long sn; // 编号
    @ColumnInfo(name = "supplier_id")
    public String supplier_id; // 供货商编号
    @ColumnInfo(name = "goods_name")
    public String goods_name; // 商品名称
    @ColumnInfo(name = "cost_price")
    public double cost_price; // 成本价格
    @ColumnInfo(name = "trade_price")
    public double trade_price; // 批发价格
    public String desc; // 描述
    public boolean enable;
}
