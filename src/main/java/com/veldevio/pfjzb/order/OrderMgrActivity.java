/*
 * Shows orders as a scrolling list with two tabs: all orders for a month, or debt orders only.
 * onCreate builds the presenter from the "user_id" extra, and onResume asks it to load. The
 * presenter answers through showOrderList and showDate, which fill the adapter and rename the
 * first tab. The date picker and tab changes only forward choices to the presenter, which reloads
 * the list. Tapping a row opens that order's detail screen.
 */
package com.veldevio.pfjzb.order;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veldevio.pfjzb.BaseActivity;
import com.veldevio.pfjzb.R;
import com.veldevio.pfjzb.data.bean.Order;
import com.veldevio.pfjzb.goods.CustomGridLayoutManager;
import com.veldevio.pfjzb.order.bean.OrderAdapterData;
import com.veldevio.pfjzb.util.SimpleUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class OrderMgrActivity extends BaseActivity implements OrderMgrContract.View {
    private static final String TAG = "OrderMgrActivity";
    OrderMgrContract.Presenter mPresenter;

    RecyclerView rv_order_list;
    OrderListAdapter orderListAdapter;
    CustomGridLayoutManager layoutManager;
    RadioGroup rg_tab_bar;
    RadioButton rb_all, rb_debt;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // -1 means no user was given; the presenter treats any other value as a request for that
        // user's orders only.
        long userId = intent.getLongExtra("user_id", -1);
        // The presenter keeps this view as its callback target; setPresenter can replace the
        // reference later.
        mPresenter = new OrderMgrPresenter(userId, mApp.getRepo(), this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so the list reflects changes made on other screens while
        // keeping the chosen filter and month.
        mPresenter.start();
    }

    @Override
    protected void initView() {
        initBaseActionBar(R.color.red);
        setActionBarInfo("账本", "选择日期");
        rv_order_list = findViewById(R.id.rv_order_list);
        rg_tab_bar = findViewById(R.id.rg_tab_bar);
        rb_all = findViewById(R.id.rb_all);
        rb_debt = findViewById(R.id.rb_debt);
        // Starts on the all-orders tab, matching the presenter's default FILTER_ALL.
        rb_all.setChecked(true);
    }

    View.OnClickListener onDatePickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showDatePicker();
        }
    };

    void showDatePicker() //DatePicker控件
    {
        Calendar dateAndTime = Calendar.getInstance();
        dateAndTime.setTime(new Date());
        // The picker opens at today's date.
        DatePickerDialog datePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                Log.d(TAG, year + ":" + monthOfYear + ":" + dayOfMonth);
                // monthOfYear is zero-based, so picking March (2) labels the tab "3月账单".
                rb_all.setText((monthOfYear + 1) +"月账单");
                Calendar calendar = Calendar.getInstance();
                // Midnight of the picked day; the presenter keeps this Calendar and derives the
                // month's start and end times from it.
                calendar.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
                mPresenter.setMonth(calendar);
            }
        }, dateAndTime.get(Calendar.YEAR), dateAndTime.get(Calendar.MONTH), dateAndTime.get(Calendar.DAY_OF_MONTH));
        datePicker.show();

    }
    @Override
    protected void initAction() {
        setActionBarCallback(null, onDatePickListener);
        initList();

        rg_tab_bar.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                switch (checkedId){
                    case R.id.rb_all:
                        mPresenter.setFilter(OrderMgrContract.FILTER_ALL);
                        // The date button is restored only for the all tab, because the
                        // presenter's debt queries pass no time range and so ignore the month.
                        setActionBarInfo(null, "选择日期");
                        setActionBarCallback(null, onDatePickListener);
                        break;
                    case R.id.rb_debt:
                        mPresenter.setFilter(OrderMgrContract.FILTER_DEBT);
                        // Empty text and a null callback hide the date action while debt orders
                        // are shown.
                        setActionBarInfo(null, "");
                        setActionBarCallback(null, null);
                        break;
                    default:
                        break;

                }
            }
        });
    }

    void initList(){
        //Grid列表布局管理对象
        layoutManager = new CustomGridLayoutManager(this);
        // The adapter has no data until the presenter's first showOrderList call.
        orderListAdapter = new OrderListAdapter(this,
                null);
        rv_order_list.setLayoutManager(layoutManager);
        rv_order_list.setAdapter(orderListAdapter);
    }
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_order_mgr);
    }
    @Override
    public void showEmptyOrderError(String msg) {
        showToast(msg);
    }

    @Override
    public void showOrderList(List<OrderAdapterData> list, int mode) {
        orderListAdapter.setData(list, mode);
        // A full refresh is needed because the presenter rebuilds the whole row list on every
        // load.
        orderListAdapter.notifyDataSetChanged();
    }

    @Override
    public void showDate(long time) {
        // Receives the time of the last day group in the loaded list and shows only its month on
        // the tab.
        int month = SimpleUtil.getMonth(time);
        rb_all.setText(month + "月账单");
    }

    @Override
    public void setPresenter(OrderMgrContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    /**
     * Relies on the row's tv_name view carrying its Order as a tag; only the order id is passed to
     * OrderInfoActivity.
     */
    public void onClickRecordItem(View v){
        TextView tv = v.findViewById(R.id.tv_name);
        Order order = (Order)tv.getTag();
        Intent intent = new Intent(this, OrderInfoActivity.class);
        intent.putExtra("order_id", order.id.longValue());
        startActivity(intent);
    }
}
