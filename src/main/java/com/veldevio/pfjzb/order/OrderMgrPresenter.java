/*
 * Loads orders from the repository for the current filter, month and optional user, and turns them
 * into display rows. setFilter, setMonth and start all end in loadOrderList, which reads the
 * shared fields mFilter, mCalendar and mUserId to pick one of four queries. The callback sorts the
 * result and wraps each Order as an OrderInfo. showData then sums income and cost per day and for
 * the month. It flattens everything into month, day and order rows for the view.
 */
package com.veldevio.pfjzb.order;

import android.util.Log;

import com.veldevio.pfjzb.data.DataHelper;
import com.veldevio.pfjzb.data.DataRepository;
import com.veldevio.pfjzb.data.GetDataCallback;
import com.veldevio.pfjzb.data.TimeCondition;
import com.veldevio.pfjzb.data.bean.Order;
import com.veldevio.pfjzb.data.bean.User;
import com.veldevio.pfjzb.order.bean.OrderAdapterData;
import com.veldevio.pfjzb.order.bean.OrderDayData;
import com.veldevio.pfjzb.order.bean.OrderInfo;
import com.veldevio.pfjzb.order.bean.OrderMonthData;
import com.veldevio.pfjzb.util.SimpleUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class OrderMgrPresenter implements OrderMgrContract.Presenter{
    private static final String TAG = "OrderMgrPresenter";
    DataRepository mRepo;
    OrderMgrContract.View mView;
    /**
     * -1 means all users; any other id limits queries to that user.
     */
    long mUserId = -1;
    int mFilter = OrderMgrContract.FILTER_ALL;
    /**
     * Null until setMonth is called; loadOrderList then falls back to the current month.
     */
    Calendar mCalendar;

    public OrderMgrPresenter(long userId, DataRepository repo, OrderMgrContract.View view){
        mUserId = userId;
        mRepo = repo;
        mView = view;
    }

    @Override
    public void setFilter(int filter) {
        mFilter = filter;
        loadOrderList();
    }

    @Override
    public void setMonth(Calendar calendar) {
        mCalendar = calendar;
        loadOrderList();
    }

    /**
     * Groups consecutive orders by day. Same-day orders separated by another day's order would
     * form two day groups, which is why the input is sorted first.
     */
    void showData(List<OrderInfo> orderInfoList) {
        // The first order must start a new group; otherwise dayData would still be null when the
        // order is added below.
        long lastOrderTime = -1;

        OrderMonthData monthData = new OrderMonthData();
        monthData.orderDayDataList = new ArrayList<>();
        OrderDayData dayData = null;

        for (OrderInfo orderInfo : orderInfoList) {
            if (!SimpleUtil.isSameDay(lastOrderTime, orderInfo.order.time)) {
                // The day changed, so the finished group's totals are folded into the month.
                // month.time is overwritten each time, so it ends as the last group's time.
                if (dayData != null) {
                    monthData.time = dayData.time;
                    monthData.income += dayData.income;
                    monthData.cost += dayData.cost;
                    monthData.orderDayDataList.add(dayData);
                }
                dayData = new OrderDayData();
                dayData.orderList = new ArrayList<>();
                // A day group is stamped with the time of its first order.
                dayData.time = orderInfo.order.time;

            }
            dayData.orderList.add(orderInfo);
            dayData.income += orderInfo.total_money;
            dayData.cost += orderInfo.total_cost;
            lastOrderTime = orderInfo.order.time;
        }
        // The loop only closes a group when the day changes, so the last group is closed here.
        // Example: orders on days 1, 1 and 2 close day 1 when day 2 appears, and day 2 is closed
        // here.
        if (dayData != null) {
            monthData.time = dayData.time;
            monthData.income += dayData.income;
            monthData.cost += dayData.cost;
            monthData.orderDayDataList.add(dayData);
        }

        List<OrderAdapterData> list = new ArrayList<>();

        //列表顶部显示本月利润
        if (!isUserOnly() && isShowAll()) {
            OrderAdapterData adapterData= new OrderAdapterData();
            adapterData.type = OrderAdapterData.DATA_TYPE_MONTH;
            adapterData.monthData = monthData;
            list.add(adapterData);
        }

        for (OrderDayData day : monthData.orderDayDataList) {
            //每天的销售额
            OrderAdapterData adapterData= new OrderAdapterData();
            adapterData.type = OrderAdapterData.DATA_TYPE_DAY;
            adapterData.dayData = day;
            list.add(adapterData);
            for (OrderInfo orderInfo : day.orderList) {
                OrderAdapterData data = new OrderAdapterData();
                data.type = OrderAdapterData.DATA_TYPE_ORDER;
                data.order = orderInfo;
                list.add(data);
            }
        }


        mView.showOrderList(list, getShowMode());
        // For an empty result monthData.time stays 0, and that value is still passed to showDate.
        if(mFilter == OrderMgrContract.FILTER_ALL){
            mView.showDate(monthData.time);
        }
    }

    int getShowMode(){
        // Example: a user id with FILTER_ALL gives MODE_SHOW_DATE, while no user id with
        // FILTER_ALL gives MODE_SHOW_PROFIT.
        return mFilter == OrderMgrContract.FILTER_DEBT || isUserOnly()
                ? OrderMgrContract.MODE_SHOW_DATE : OrderMgrContract.MODE_SHOW_PROFIT;
    }

    boolean isShowAll(){
        return mFilter == OrderMgrContract.FILTER_ALL;
    }
    boolean isUserOnly() {
        return (mUserId != -1);
    }

    void loadOrderList() {
        GetDataCallback<List<Order>> callback = new GetDataCallback<List<Order>>() {
            @Override
            public void onDataLoaded(List<Order> data) {
                // Sorts the repository's list in place before grouping, since showData needs
                // same-day orders next to each other.
                Collections.sort(data, new OrderComparator());
                List<OrderInfo> orderInfoList = DataHelper.wrapOrderInfos(data);
                showData(orderInfoList);
            }

            @Override
            public void onDataNotAvailable() {
                // A null list clears the adapter before the error toast is shown.
                mView.showOrderList(null, getShowMode());
                if(isShowAll()){
                    mView.showEmptyOrderError("未查询到账单信息");
                }else {
                    mView.showEmptyOrderError("未查询到欠款账单");
                }

            }

        };

        TimeCondition timeCondition = new TimeCondition();
        Calendar calendar = Calendar.getInstance();
        if(mCalendar != null){
            // The caller's Calendar is used directly for the month bounds.
            calendar = mCalendar;
        }else {
            // bUseMaxTime is set only in the default current-month case, never for a picked month.
            timeCondition.bUseMaxTime = true;
        }
        timeCondition.start_time = SimpleUtil.getMonthMinTime(calendar);
        timeCondition.end_time = SimpleUtil.getMonthMaxTime(calendar);

        Log.d(TAG, timeCondition.start_time + ":" + timeCondition.end_time);
        Log.d(TAG, System.currentTimeMillis() + ":");
        // Only the FILTER_ALL queries take timeCondition; the debt queries ignore the month.
        if (isUserOnly()) {
            User user = new User();
            user.id = mUserId;
            if(mFilter == OrderMgrContract.FILTER_ALL)
                mRepo.getSource().getAllOrderListByUser(user, timeCondition, callback);
            else
                mRepo.getSource().getAllDebtOrderListByUser(user, callback);
        } else {
            if(mFilter == OrderMgrContract.FILTER_ALL)
                mRepo.getSource().queryAllOrder(timeCondition, callback);
            else
                mRepo.getSource().queryAllDebtOrder(null, callback);
        }
    }
    @Override
    public void add() {

    }

    @Override
    public void start() {
        // Reloads with the current filter and month, so a resume keeps the user's selection.
        loadOrderList();
    }
}
