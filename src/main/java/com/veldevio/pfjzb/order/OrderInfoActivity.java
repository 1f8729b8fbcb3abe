/*
 * Shows the details of one order and lets the user pay it, delete it or save a screenshot of it.
 * The order id and the is_print flag come from the launching Intent, and the screen builds an
 * OrderInfoPresenter from them. On every resume the presenter loads the order and hands the
 * OrderInfo back through setOrderInfo, which fills the label/value rows and the goods list. The 选项
 * action opens a bottom sheet. Its pay and delete items go to the presenter, which replies with a
 * confirmation dialog whose OK calls the matching presenter action. The third item writes the
 * window to a PNG file.
 */
package com.veldevio.pfjzb.order;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veldevio.pfjzb.BaseActivity;
import com.veldevio.pfjzb.R;
import com.veldevio.pfjzb.data.bean.DBConst;
import com.veldevio.pfjzb.goods.CustomGridLayoutManager;
import com.veldevio.pfjzb.goods.RecyclerViewSpacesItemDecoration;
import com.veldevio.pfjzb.order.bean.OrderInfo;
import com.veldevio.pfjzb.util.SimpleUtil;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.HashMap;

public class OrderInfoActivity extends BaseActivity implements OrderInfoContract.View {

    /**
     * -1 means no order was passed; OrderInfoPresenter.start then skips loading, so the screen
     * stays empty.
     */
    private long order_id=-1;

    /**
     * Holds the "is_print" Intent extra, or -1 when the Intent lacks it.
     */
    int bPrint=-1;

    OrderInfoContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The -1 default carries through to the presenter's mOrderId, which start() checks before
        // querying.
        order_id = intent.getLongExtra("order_id", -1);
        bPrint = intent.getIntExtra("is_print",-1);
        // The printer argument is null, and the presenter's constructor does not store it anyway.
        mPresenter = new OrderInfoPresenter(order_id, mApp.getRepo(), this, null);
    }

    @Override
    protected void initView() {
        QMUIStatusBarHelper.translucent(this);
        initActionBar();
        ll_date = findViewById(R.id.ll_date);
        ll_id = findViewById(R.id.ll_order_id);
        ll_sale_num = findViewById(R.id.ll_sale_num);
        ll_user_name = findViewById(R.id.ll_user_name);
        ll_sale_money = findViewById(R.id.ll_sale_money);
        ll_free_money = findViewById(R.id.ll_free_money);
        ll_other_money = findViewById(R.id.ll_other_money);
        ll_return_num = findViewById(R.id.ll_return_num);
        ll_pay_money = findViewById(R.id.ll_pay_money);
        ll_pay_time = findViewById(R.id.ll_pay_time);

        // Each row layout holds a tv_name and a tv_value view. setValue writes the label now and
        // returns the value view, so setOrderInfo can fill it once the order has loaded.
        tv_date = setValue(ll_date, "日期", "");
        tv_id = setValue(ll_id, "单号", "");
        tv_user_name = setValue(ll_user_name, "客户", "");
        tv_sale_num = setValue(ll_sale_num, "销售数量", "");
        tv_return_num = setValue(ll_return_num, "退货数量", "");
        tv_sale_money = setValue(ll_sale_money, "合计", "");
        tv_free_money = setValue(ll_free_money, "抹零", "");
        tv_other_money = setValue(ll_other_money, "其它费用", "");
        tv_pay_money = setValue(ll_pay_money, "实付", "");
        tv_pay_time = setValue(ll_pay_time, "付款时间", "");

        rv_goods_list = findViewById(R.id.rv_goods_list);

    }

    //设置属性值
    TextView setValue(LinearLayout ll, String name, String value) {
        // The same local first points at the label view and is then reused for the value view,
        // which is the one returned.
        TextView tv = ll.findViewById(R.id.tv_name);
        tv.setText(name);
        tv = ll.findViewById(R.id.tv_value);
        tv.setText(value);
        return tv;
    }

    //日期，单号
    LinearLayout ll_date, ll_id;
    //销售数量，客户
    LinearLayout ll_sale_num, ll_user_name;
    //合计，抹零，其它费用
    LinearLayout ll_sale_money, ll_free_money, ll_other_money;
    //退货数量,实付，付款时间
    LinearLayout ll_return_num, ll_pay_money, ll_pay_time;

    //属性内容值部分
    TextView tv_date, tv_id;
    TextView tv_sale_num, tv_user_name;
    TextView tv_sale_money, tv_free_money, tv_other_money;
    TextView tv_return_num, tv_pay_money, tv_pay_time;

    //商品列表
    RecyclerView rv_goods_list;
    /**
     * Created with a null list, so it shows no rows until setOrderInfo supplies the order's items.
     */
    OrderInfoGoodsListAdapter mAdapter;
    CustomGridLayoutManager layoutManager;


    void initActionBar() {
        initBaseActionBar(R.color.red);
        setActionBarInfo("订单详情","选项");
    }

    @Override
    protected void initAction() {
        // The second listener handles the 选项 action button set in initActionBar.
        setActionBarCallback(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSimpleBottomSheetList();
            }
        });

        initList();
    }




    void initList() {
        layoutManager = new CustomGridLayoutManager(this);
        // Starts with no data; getItemCount returns 0 until setData is called.
        mAdapter = new OrderInfoGoodsListAdapter(this, null);
        rv_goods_list.setLayoutManager(layoutManager);
        HashMap<String,Integer> spaces = new HashMap<>();
        // Spacing above each item is 5 and below is 20, keyed by the decoration's own constants.
        spaces.put(RecyclerViewSpacesItemDecoration.TOP_DECORATION,5);
        spaces.put(RecyclerViewSpacesItemDecoration.BOTTOM_DECORATION,20);
        RecyclerViewSpacesItemDecoration decoration=new RecyclerViewSpacesItemDecoration(spaces);
        rv_goods_list.addItemDecoration(decoration);
        rv_goods_list.setAdapter(mAdapter);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_order_info);
    }

    @Override
    public void showEmptyOrderError(String msg) {
        showSimpleMsg(msg);
    }

    @Override
    public void showSuccess(String msg) {
        showToast(msg);
    }

    @Override
    public void showOrderList() {
        onBackPressed();
    }

    @Override
    public void setOrderInfo(OrderInfo info) {
        // This can run more than once for the same order: after the load and again after
        // addPayment. Rows hidden with GONE stay hidden on later calls.
        tv_date.setText(SimpleUtil.getDateTime(info.order.time));
        tv_id.setText(info.order.id+"");
        tv_sale_money.setText(info.total_money + "元");
        tv_sale_num.setText(info.goods_sale_num + "");
        tv_user_name.setText(info.order.user_name);

        // A zero return count hides the whole row rather than showing 0.
        if (info.goods_return_num != 0) {
            tv_return_num.setText(info.goods_return_num+"");
        } else {
            ll_return_num.setVisibility(View.GONE);
        }
        //已经付款
        if (info.order.status == DBConst.ORDER_STATUS_OK) {
            // Any other status shows 0元 paid, in red.
            tv_pay_money.setText(info.total_money+"元");
            tv_pay_money.setTextColor(getResources().getColor(R.color.text));
        } else {//未付款
            tv_pay_money.setText("0元");
            tv_pay_money.setTextColor(getResources().getColor(R.color.red));
        }

        // Only an exact 0 hides the row. A value of 0.5 shows as "0.5元".
        if (info.order.free_money != 0.00) {
            tv_free_money.setText(info.order.free_money+"元");
        }else {
            ll_free_money.setVisibility(View.GONE);
        }
        if(info.order.other_money!=0.0){
            tv_other_money.setText(info.order.other_money+"元");
        } else {
            ll_other_money.setVisibility(View.GONE);
        }

        // A payment_time of 0 means unpaid. The row is set both visible and gone here because
        // addPayment stores the current time and then calls this method again.
        if (info.order.payment_time == 0) {
            ll_pay_time.setVisibility(View.GONE);
        } else {
            ll_pay_time.setVisibility(View.VISIBLE);
            tv_pay_time.setText(SimpleUtil.getDateTime(info.order.payment_time));
        }

        // Mode 0 is stored by the adapter but not read when binding. notifyDataSetChanged is
        // needed because setData only swaps the list reference.
        mAdapter.setData(info.order.orderItemList,0);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showPaymentDialog(String msg) {
        // The payment is added only when the user confirms; cancelling does nothing.
        showMsgDialog(msg, null, new OnMsgDialogCallback() {
            @Override
            public void onResult(Object o, boolean isOK) {
                if (isOK)
                    mPresenter.addPayment();
            }
        });
    }

    @Override
    public void showDeleteDialog(String msg) {
        // The order is deleted only on OK; deleteOrder then closes this screen through
        // showOrderList.
        showMsgDialog(msg, null, new OnMsgDialogCallback() {
            @Override
            public void onResult(Object o, boolean isOK) {
                if (isOK)
                    mPresenter.deleteOrder();
            }
        });
    }

    @Override
    public void setPresenter(OrderInfoContract.Presenter presenter) {
        // Replaces the presenter created in onCreate.
        mPresenter = presenter;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the order is queried again each time the screen comes back to
        // the front.
        mPresenter.start();
    }

    private void showSimpleBottomSheetList() {
        new QMUIBottomSheet.BottomListSheetBuilder(this)
                .addItem("还款")
                .addItem("删除")
                .addItem("保存图片")
                .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                        // Positions follow the addItem order: 0 is 还款, 1 is 删除 and 2 is 保存图片.
                        if (position == 0) {
                            mPresenter.requestPayment();
                        } else if (position == 1){
                            mPresenter.requestDeleteOrder();
                        } else if (position == 2){
                            // Captures the whole window decor view, including the action bar, not
                            // just the order content.
                            viewSaveToImage(getWindow().getDecorView());
                        }
                        dialog.dismiss();
                    }
                })
                .build()
                .show();


    }

    /**
     * Renders the view into a bitmap and writes it as a PNG in the external storage root, but only
     * when that storage is mounted. Any failure, including unmounted storage, ends in the catch
     * and only prints the stack trace, so the user gets no message. The drawing-cache settings are
     * applied before the render and the cache is released afterwards.
     */
    private void viewSaveToImage(View view) {
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);//设置视图清晰度
        view.setDrawingCacheBackgroundColor(Color.WHITE);
        Bitmap cachebmp = loadBitmapFromView(view);
        FileOutputStream fos;
        try {
            // 判断手机设备是否有SD卡
            boolean isHasSDCard = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
            if (isHasSDCard) {
                // SD卡根目录
                File sdRoot = Environment.getExternalStorageDirectory();
                // The name is the current time in milliseconds, so each save makes a new file
                // instead of overwriting an earlier one.
                File file = new File(sdRoot, Calendar.getInstance().getTimeInMillis() + ".png");
                fos = new FileOutputStream(file);
                // The quality value 90 has no effect here, because PNG is lossless and ignores it.
                cachebmp.compress(Bitmap.CompressFormat.PNG, 90, fos);
                fos.flush();
                fos.close();
            } else {
                // Thrown only so that this case goes to the same catch as I/O errors.
                throw new Exception("创建文件失败!");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after both success and failure, because the catch does not rethrow.
        view.destroyDrawingCache();
    }

    /**
     * 获取bitmap
     */
    private Bitmap loadBitmapFromView(View v) {
        // The bitmap is made at the view's current on-screen size.
        int w = v.getWidth();
        int h = v.getHeight();

        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        c.drawColor(Color.WHITE);
        // 如果不设置canvas画布为白色，则生成透明

        v.layout(0, 0, w, h);
        // Laying the view out at its own size at the origin makes it draw at the bitmap's top-left
        // corner.
        v.draw(c);

        return bmp;
    }

}
