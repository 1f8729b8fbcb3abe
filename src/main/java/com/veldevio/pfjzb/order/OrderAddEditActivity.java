/*
 * Shows the sell-order form and sends every user action to an OrderAddEditContract.Presenter. The
 * presenter edits the repository's shared OrderCache rather than keeping its own copy. Each row is
 * a reusable layout whose name, hint and icon are filled by setValue, and the returned hint views
 * are later rewritten by showOrder. A tap calls a presenter method, the presenter changes the
 * cache and calls start, and start pushes the cache back into showOrder. Because onResume also
 * calls start, the form is redrawn each time the screen comes back to the front, including after
 * the customer or goods screens close.
 */
package com.veldevio.pfjzb.order;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.veldevio.pfjzb.BaseActivity;
import com.veldevio.pfjzb.R;
import com.veldevio.pfjzb.data.OrderCache;
import com.veldevio.pfjzb.data.bean.DBConst;
import com.veldevio.pfjzb.goods.CustomGridLayoutManager;
import com.veldevio.pfjzb.goods.GoodsMgrActivity;
import com.veldevio.pfjzb.goods.RecyclerViewSpacesItemDecoration;
import com.veldevio.pfjzb.user.UserMgrActivity;
import com.veldevio.pfjzb.util.SimpleUtil;
import com.qmuiteam.qmui.util.QMUILangHelper;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class OrderAddEditActivity extends BaseActivity implements OrderAddEditContract.View{
    final static String TAG = "OrderAddEditActivity";

    /**
     * Request codes passed to startActivityForResult when opening the customer and goods picker
     * screens.
     */
    private static final int RC_USER = 1;
    private static final int RC_GOODS = 2;

    /**
     * showOrder rewrites these text views from the order cache on every redraw; most of them are
     * the hint views returned by setValue.
     */
    TextView tv_user_name, tv_date, tv_total_money, tv_sale_num , tv_return_num , tv_pay,tv_free_money, tv_other_money;
    Button bt_ok;
    LinearLayout ll_add_order;
    ConstraintLayout ll_user, ll_pick_goods, ll_date, ll_free_money, ll_other_money;

    RecyclerView rv_goods_list;
    CheckBox cb_pay;
    /**
     * Assigned in onCreate and again by setPresenter; each listener reads it at the moment of the
     * event, not when the listener is set.
     */
    OrderAddEditContract.Presenter mPresenter;
    OrderInfoGoodsListAdapter mAdapter;
    CustomGridLayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Building the presenter clears the shared order cache, so each new instance of this
        // screen starts from an empty order.
        mPresenter = new OrderAddEditPresenter(this, mApp.getRepo());
    }

    @Override
    protected void initView() {
        initActionBar();
        // Order Items
        ll_user = findViewById(R.id.ll_user);
        ll_pick_goods = findViewById(R.id.ll_pick_goods);
        ll_date = findViewById(R.id.ll_date);
        // The returned hint view is kept so showOrder can write the customer name into it.
        tv_user_name = setValue( ll_user,"客户", "", R.drawable.ic_kh1_red);
        setValue( ll_pick_goods, "选择货品", "", R.drawable.ic_baseline_add_box_24);
        // Today's date fills the date row until the order has a time of its own; showOrder
        // replaces it only when that time is nonzero.
        String date = SimpleUtil.getDateTime(System.currentTimeMillis());
        tv_date = setValue( ll_date, "日期", date, R.drawable.ic_baseline_date_range_24);
        rv_goods_list = findViewById(R.id.rv_goods_list);
        tv_sale_num = findViewById(R.id.tv_sale_num);
        tv_return_num = findViewById(R.id.tv_return_num);
        tv_total_money = findViewById(R.id.tv_total_money);
        bt_ok = findViewById(R.id.bt_ok);
        ll_add_order = findViewById(R.id.ll_add_order);
        tv_pay = findViewById(R.id.tv_pay);
        cb_pay = findViewById(R.id.cb_pay);
        ll_free_money  = findViewById(R.id.ll_free_money);
        tv_free_money = setValue(ll_free_money, "抹零", "", R.drawable.ic_baseline_remove_circle_outline_24);
        ll_other_money  = findViewById(R.id.ll_other_money);
        tv_other_money = setValue(ll_other_money, "其它费用", "", R.drawable.ic_baseline_add_circle_outline_24);
    }
    /**
     * Fills one row layout with a name, hint and icon, and returns its hint TextView so the caller
     * can change the shown value later. A res_id of -1 leaves the layout's own icon in place.
     */
    TextView setValue(ConstraintLayout layout, String name, String hint, int res_id) {
        TextView tv_name =  layout.findViewById(R.id.tv_name);
        tv_name.setText(name);
        TextView tv_hint = layout.findViewById(R.id.tv_hint);
        tv_hint.setText(hint);
        ImageView iv_logo = layout.findViewById(R.id.iv_logo);
        if(res_id != -1){
            iv_logo.setImageDrawable(getDrawable(res_id));
        }
        return  tv_hint;
    }
    void initActionBar() {
        initBaseActionBar(R.color.ThemeColor);
        // The right-hand action text clears the order; its callback empties the cache and redraws
        // the form.
        setActionBarInfo("卖货单","清空");
        setActionBarCallback(null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.clearOrder();
            }
        });
    }

    @Override
    protected void initAction() {
        ll_user.setOnClickListener(v->{
            Intent intent = new Intent(OrderAddEditActivity.this, UserMgrActivity.class);
            // mode 1 is passed to both picker screens; what it selects is decided by those
            // screens.
            intent.putExtra("mode", 1);
            startActivityForResult(intent, RC_USER);
        });
        ll_pick_goods.setOnClickListener(v->{
            Intent intent = new Intent(OrderAddEditActivity.this, GoodsMgrActivity.class);
            intent.putExtra("mode", 1);
            startActivityForResult(intent, RC_GOODS);
        });
        initList();
        bt_ok.setOnClickListener(v->{
            // Passing true leaves the current paid or unpaid status as it is. Passing false would
            // cancel the status before saving.
            mPresenter.saveOrder(true);
        });
        ll_date.setOnClickListener(v->{
            showDatePicker();
        });
        cb_pay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Checked marks the order paid, unchecked marks it unpaid. Either way the screen
                    // is redrawn.
                    mPresenter.hasPay(isChecked);
            }
        });
        ll_free_money.setOnClickListener(v->{
            mPresenter.getFreeMoney();
        });
        ll_other_money.setOnClickListener(v->{
            mPresenter.getOtherMoney();
        });
    }
    void showDatePicker() {
        // The dialog opens on today's date, not on the date already set on the order.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());

        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,int month, int dayOfMonth) {
                        Log.d(TAG, year+":"+month+":"+dayOfMonth);
                        // This new Calendar supplies the current hour, minute and second, so the
                        // stored time is the picked day at the present time of day.
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(year,month,dayOfMonth,
                                calendar.get(Calendar.HOUR_OF_DAY),
                                calendar.get(Calendar.MINUTE),
                                calendar.get(Calendar.SECOND));
                        mPresenter.setDate(calendar.getTimeInMillis());
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    /**
     * Sets up the list of the order's goods lines, with 5 of spacing above and 20 below each item.
     * The adapter starts with no data and receives the lines from showOrder.
     */
    void initList() {
        layoutManager = new CustomGridLayoutManager(this);
        mAdapter = new OrderInfoGoodsListAdapter(this, null);

        rv_goods_list.setLayoutManager(layoutManager);
        HashMap<String, Integer> map = new HashMap<>();
        map.put(RecyclerViewSpacesItemDecoration.TOP_DECORATION, 5);
        map.put(RecyclerViewSpacesItemDecoration.BOTTOM_DECORATION, 20);
        rv_goods_list.addItemDecoration(new RecyclerViewSpacesItemDecoration(map));
        rv_goods_list.setAdapter(mAdapter);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the superclass runs here; the form reflects any change through onResume, which
        // redraws from the cache.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_order_add_edit);
    }

    @Override
    public void showError(String msg) {
        showSimpleMsg(msg);
    }

    @Override
    public void showSuccess(String msg, long order_id) {
        showToast(msg);
        Intent intent = new Intent(this, OrderInfoActivity.class);
        intent.putExtra("order_id", order_id);
        intent.putExtra("is_print", 1);
        startActivityForResult(intent, RC_GOODS);
    }

    @Override
    public void onBack() {
        // Closes the screen as the back key would.
        onBackPressed();
    }

    @Override
    public void showOrder(OrderCache orderCache) {
        // user show
        if(null != orderCache.getOrder()){
            tv_user_name.setText(orderCache.getOrder().user_name);
        } else {
            tv_user_name.setText("");
        }

        // goods show
        mAdapter.setData(orderCache.getOrder().orderItemList,0);
        mAdapter.notifyDataSetChanged();
        // The totals come from the cache's own calculations, not from the adapter.
        tv_total_money.setText(orderCache.getTotalMoney() + "");
        tv_sale_num.setText(orderCache.getSaleNum() + "");
        tv_return_num.setText(orderCache.getReturnNum() + "");

        // A paid order's paid amount equals the total. Any other status shows 0.
        if(orderCache.getOrder().status == DBConst.ORDER_STATUS_OK) {
            tv_pay.setText("已付 "+orderCache.getTotalMoney()+"元");
        } else {
            tv_pay.setText("已付 0元");
        }
        // A time of 0 means none has been set, so the date written in initView stays on screen.
        if(orderCache.getOrder().time != 0){
            tv_date.setText(""+SimpleUtil.getDate(orderCache.getOrder().time));
        }
        // The discount is shown with a minus sign and the other fee with a plus sign; for example,
        // 2.5 becomes "-2.5元". A zero value shows "0元" with no sign.
        if(orderCache.getOrder().free_money != 0){
            tv_free_money.setText("-"+orderCache.getOrder().free_money+"元");
        } else {
            tv_free_money.setText("0元");
        }
        if(orderCache.getOrder().other_money != 0){
            tv_other_money.setText("+"+orderCache.getOrder().other_money+"元");
        } else {
            tv_other_money.setText("0元");
        }

    }

    @Override
    public void showFreeMoney(double money) {
        // The dialog opens filled with the current discount, or blank when it is 0; for example,
        // 1.5 shows as "1.5".
        showEditTextDialog("抹零", "请输入抹零金额", InputType.TYPE_NUMBER_FLAG_DECIMAL,
                money == 0 ? "" : money+"", null, new OnEditTextDialogCallback() {
            @Override
            public void onResult(Object obj, String str) {
                double value = 0;
                // Empty or null input is stored as 0, which clears the discount; input that is not a
                // number leaves it as it was.
                if(!QMUILangHelper.isNullOrEmpty(str)){
                    try {
                        value = Double.valueOf(str);
                    } catch (NumberFormatException e) {
                        return;
                    }
                }
                Log.d(TAG, str+", "+value);
                mPresenter.setFreeMoney(value);
            }
        });
    }

    @Override
    public void showOtherMoney(double money) {
        // Opens the same kind of dialog as the discount, filled with the current fee or blank when
        // it is 0.
        showEditTextDialog("其它费用", "请输入其它费用", InputType.TYPE_NUMBER_FLAG_DECIMAL,
                money == 0 ? "" : money+"", null, new OnEditTextDialogCallback() {
            @Override
            public void onResult(Object obj, String str) {
                double value = 0;
                // Empty or null input is stored as 0, which clears the fee; input that is not a
                // number leaves it as it was.
                if(!QMUILangHelper.isNullOrEmpty(str)){
                    try {
                        value = Double.valueOf(str);
                    } catch (NumberFormatException e) {
                        return;
                    }
                }
                Log.d(TAG, str+", "+value);
                mPresenter.setOtherMoney(value);
            }
        });
    }

    @Override
    public void setPresenter(OrderAddEditContract.Presenter presenter) {
        // Replaces the presenter built in onCreate; later events go to this one.
        mPresenter = presenter;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the form from the shared cache each time the screen returns to the front.
        mPresenter.start();
    }
}
