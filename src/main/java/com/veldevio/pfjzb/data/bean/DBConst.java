package com.veldevio.pfjzb.data.bean;

/**
 * 数据库常量
 */
public class DBConst {
    //用户类型
    public static final int USER_TYPE_CLIENT = 0;   // 客户
    public static final int USER_TYPE_SUPPLIER =1;  // 供货商
    public static final int USER_TYPE_CLERK = 2;    // 店员
    public static final int USER_TYPE_SELF = 3;     // 自己

    // 订单状态
    public static final int ORDER_STATUS_NONE = 0;      // 取消
    public static final int ORDER_STATUS_DEBT = 1;      // 欠款
    public static final int ORDER_STATUS_OK = 2;      // 已完成
}
