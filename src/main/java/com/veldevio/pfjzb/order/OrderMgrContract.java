/*
 * Declares the view and presenter roles of the order list screen and their shared constants.
 * Filter values choose which orders are loaded, and mode values tell the adapter whether day rows
 * show profit or only the date.
 */
package com.veldevio.pfjzb.order;

import com.veldevio.pfjzb.BasePresenter;
import com.veldevio.pfjzb.BaseView;
import com.veldevio.pfjzb.order.bean.OrderAdapterData;

import java.util.Calendar;
import java.util.List;

public class OrderMgrContract {
    public static final int MODE_SHOW_PROFIT = 0;//每天显示利润
    public static final int MODE_SHOW_DATE = 1;//每天显示日期
    public static final int FILTER_ALL = 0;//显示全部订单数据
    public static final int FILTER_DEBT = 1;//只显示欠款订单数据

    interface View extends BaseView<OrderMgrContract.Presenter> {
        void showEmptyOrderError(String err);

        void showOrderList(List<OrderAdapterData> list, int mode);

        void showDate(long time);//显示日期
    }


    interface Presenter extends BasePresenter {
        void setFilter(int filter);
        /**
         * Every setter call triggers a reload in the presenter.
         */
        void setMonth(Calendar calendar);//只显示某个月份的数据
        void add();
    }
}
