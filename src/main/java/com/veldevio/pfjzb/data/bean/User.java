/*
 * Room entity for a client, supplier or other contact, with type values as in DBConst USER_TYPE_*;
 * nick_name is stored in the column mick_name.
 */
package com.veldevio.pfjzb.data.bean;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/*
 * 用户, 可以是供货商，也可以是拿货的客户
 */
@Entity
public class User {
    @PrimaryKey(autoGenerate = true)
    public Long id;
    @ColumnInfo(name = "type")
    public int type; // 0 客户 1 供货商
    @ColumnInfo(name = "user_name")
    public String user_name;
    @ColumnInfo(name = "mick_name")
    public String nick_name;
    @ColumnInfo(name = "shop_name")
    public String shop_name;
    public String address;
    public String phone;
    public String desc;
}
