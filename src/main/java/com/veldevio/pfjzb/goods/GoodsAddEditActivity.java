/*
 * An activity screen for creating a goods record or editing an existing one, chosen by the
 * goods_id intent extra, where -1 means new. It builds four label/field rows (name, SN, cost
 * price, trade price), collects them into a Goods for a GoodsAddEditPresenter, and implements the
 * presenter's view callbacks to show messages, fill the fields and go back. For existing goods the
 * action bar button opens a sheet offering save or delete, while for new goods it saves directly.
 */
package com.veldevio.pfjzb.goods;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldevio.pfjzb.BaseActivity;
import com.veldevio.pfjzb.R;
import com.veldevio.pfjzb.XkApplication;
import com.veldevio.pfjzb.data.DataRepository;
import com.veldevio.pfjzb.data.bean.Goods;
import com.veldevio.pfjzb.util.EditInputFilter;
import com.qmuiteam.qmui.util.QMUILangHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;

public class GoodsAddEditActivity extends BaseActivity implements GoodsAddEditContract.View{
    XkApplication app;
    DataRepository repo;
    GoodsAddEditContract.Presenter mPresenter;
    // 保存增加的商品信息
    LinearLayout ll_name;
    LinearLayout ll_sn;
    LinearLayout ll_cost;
    LinearLayout ll_sale;
    EditText et_name;
    EditText et_sn;
    EditText et_cost;
    EditText et_trade;
    /**
     * -1 marks a new record; set from the intent in initView and tested by initActionBar and the
     * action button handler.
     */
    long goods_id = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (XkApplication) getApplication();
        repo = app.getRepo();
        // The presenter takes goods_id as it stands when this line runs, after super.onCreate
        // returns; it keeps that id for add versus update decisions.
        mPresenter = new GoodsAddEditPresenter(goods_id, this, repo);
    }
    @Override
    protected void initView() {
        // Read before initActionBar, which picks the title and button text from it.
        goods_id = getIntent().getLongExtra("goods_id", -1);
        // 设置actionbar
        initActionBar();

        ll_name = findViewById(R.id.ll_name);
        ll_sn = findViewById(R.id.ll_sn);
        ll_cost = findViewById(R.id.ll_cost);
        ll_sale = findViewById(R.id.ll_sale);
        et_name = setValue(ll_name, "名称", "输入货品名称", "");
        et_sn = setValue(ll_sn, "货号", "不输入货号自动生成", "");
        et_cost = setValue(ll_cost, "成本价(元)", "输入成本价", "");
        et_trade = setValue(ll_sale, "销售价(元)", "输入销售价", "");
        // SN accepts only digits, matching Long.parseLong in saveGoods; the two prices get decimal
        // input rules from setNumber.
        et_sn.setInputType(InputType.TYPE_CLASS_NUMBER);
        setNumber(et_cost);
        setNumber(et_trade);
    }

    /**
     * Restricts a price field through EditInputFilter and a key listener to digits and the decimal
     * point, and colours it red.
     */
    void setNumber(EditText et) {
        //自定离框
        EditInputFilter f = new EditInputFilter();
        et.setFilters(new InputFilter[]{f});
        et.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
        et.setKeyListener(DigitsKeyListener.getInstance("0123456789."));
        et.setTextColor(getResources().getColor(R.color.red));
    }
    EditText setValue(LinearLayout ll, String title, String hint, String text) {
        TextView tv_name = ll.findViewById(R.id.tv_name);
        tv_name.setText(title);
        EditText et_value = ll.findViewById(R.id.et_value);
        et_value.setHint(hint);
        et_value.setText(text);
        return et_value;
    }
    void initActionBar() {
        initBaseActionBar(R.color.red);
        if (goods_id == -1) {
            setActionBarInfo("新增货品", "保存");
        }else {
            setActionBarInfo("修改货品", "编辑");
        }
    }
    /**
     * Builds a fresh Goods from the fields and passes it to the presenter, which chooses add or
     * update. An empty name stops here with a message; empty prices become 0, and the SN is set
     * only when entered, otherwise left at the Goods default.
     */
    void saveGoods() {
        Goods g = new Goods();
        if (QMUILangHelper.isNullOrEmpty(et_name.getText().toString())) {
            showSimpleMsg("名称不能为空");
            return;
        }
        g.goods_name = et_name.getText().toString();
        if (QMUILangHelper.isNullOrEmpty(et_cost.getText().toString())) {
            g.cost_price = 0;
        }else {
            g.cost_price = Double.parseDouble(et_cost.getText().toString());
        }
        if (QMUILangHelper.isNullOrEmpty(et_trade.getText().toString())) {
            g.trade_price = 0;
        }else {
            g.trade_price = Double.parseDouble(et_trade.getText().toString());
        }
        if (!QMUILangHelper.isNullOrEmpty(et_sn.getText().toString()))
            g.sn = Long.parseLong(et_sn.getText().toString());
        mPresenter.saveGoods(g);
    }

    @Override
    protected void initAction() {
        setActionBarCallback(null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // New goods save straight away; existing goods get a choice between saving and
                // deleting.
                if (goods_id == -1) {
                    saveGoods();
                }else {
                    showSimpleBottomSheetList();
                }
            }
        });
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_goods_add_edit);
    }

    @Override
    public void showEmptyGoodsError(String msg) {
        showSimpleMsg(msg);
    }

    @Override
    public void showSuccessInfo(String msg) {
        showToast(msg);
    }

    @Override
    public void showGoodsList() {
        onBackPressed();
    }

    @Override
    public void setGoodsInfo(Goods g) {
        // Numbers are shown by string concatenation, so a price of 12 appears as "12.0" and an SN
        // of 1024 as "1024".
        et_name.setText(g.goods_name);
        et_sn.setText(g.sn + "");
        if (g.trade_price == 0) {
            et_trade.setText("0");
        }
        et_cost.setText(g.cost_price + "");
        et_trade.setText(g.trade_price + "");

    }

    @Override
    public void setPresenter(GoodsAddEditContract.Presenter p) {
        this.mPresenter = p;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // start runs on every resume, so returning to the screen reloads an existing record into
        // the fields.
        mPresenter.start();
    }
    /* 生成底部对话框，里面有一些 list view item */
    private void showSimpleBottomSheetList() {
        QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(GoodsAddEditActivity.this);
        builder.addItem("保存")
        .addItem("删除")
        .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
            @Override
            public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                if (position == 0) {
                    saveGoods();
                }else {
                    mPresenter.deleteGoods();
                }
                dialog.dismiss();
            }
        }).build().show();
    }
}
