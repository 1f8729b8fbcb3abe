/*
 * A popup for editing one order line's quantity and price. setInfo fills two label/field rows, and
 * every change to either field, from typing or from the plus and minus buttons, flows into mNum
 * and mPrice and then into updateItemInfo, which refreshes the total quantity, unit price and
 * total money labels. The OK button reads the two fields directly and passes the parsed quantity
 * and price with the goods to the presenter's setNumAndPrice before closing the popup. setInfo
 * must run after construction and before the fields or buttons are used, because et_num and
 * et_price are only assigned there.
 */
package com.veldevio.pfjzb.goods;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.veldevio.pfjzb.R;
import com.veldevio.pfjzb.data.bean.Goods;
import com.veldevio.pfjzb.util.EditInputFilter;
import com.qmuiteam.qmui.util.QMUILangHelper;

public class EditOrderGoodsPopwindow extends PopupWindow {
    Context mContext;
    Goods mGoods;
    private LinearLayout ll_price;
    private LinearLayout ll_num;
    private Button bt_ok;
    private LinearLayout ll_cancel;
    TextView tv_total_num;
    TextView tv_total_money;
    TextView tv_price;
    TextView tv_goods_name;
    private EditText et_price;
    private EditText et_num;
    TextView tv_unit_price;
    TextView tv_sn;
    ImageButton ib_cancel;
    ImageButton ib_add;
    ImageButton ib_dec;
    private View view;
    /**
     * Quantity shown in the popup; kept in step with et_num by the text watcher and focus
     * listener, and changed directly by the plus and minus buttons.
     */
    int mNum;
    GoodsMgrContract.Presenter mPresenter;
    /**
     * Unit price shown in the popup; kept in step with et_price by its text watcher and focus
     * listener.
     */
    double mPrice;
    /**
     * Binds the widgets of the inflated layout; the two editable fields are not bound here but
     * come from setValue in setInfo.
     */
    void initView(View v) {
        ll_price = v.findViewById(R.id.ll_price);
        ll_num = v.findViewById(R.id.ll_num);
        bt_ok = v.findViewById(R.id.bt_ok);
        tv_total_num = v.findViewById(R.id.tv_total_num);
        tv_total_money = v.findViewById(R.id.tv_total_money);
        tv_price = v.findViewById(R.id.tv_price);
        tv_goods_name = v.findViewById(R.id.tv_goods_name);
        tv_unit_price = v.findViewById(R.id.tv_unit_price);
        tv_sn = v.findViewById(R.id.tv_sn);
        ib_cancel = v.findViewById(R.id.ib_cancel);
        ib_add = v.findViewById(R.id.ib_add);
        ib_dec = v.findViewById(R.id.ib_dec);
    }
    public EditOrderGoodsPopwindow(Context context, GoodsMgrContract.Presenter presenter, Goods goods) {
        super(context);
        mContext = context;
        mGoods = goods;
        mPresenter = presenter;
        view = LayoutInflater.from(context).inflate(R.layout.layout_edit_order_item, null);
        setContentView(view);
        initView(view);
        // The SN is shown in parentheses, e.g. an SN of 1024 appears as "(1024)".
        tv_sn.setText("(" + goods.sn + ")");
        tv_unit_price.setText("销售价：" + goods.trade_price + "元");
        tv_goods_name.setText(mGoods.goods_name);
        bt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty field counts as quantity 0; the values sent come from the field text,
                // not from mNum or mPrice.
                String num = et_num.getText().toString();
                int iNum = 0;
                if (!QMUILangHelper.isNullOrEmpty(num)) {
                     iNum = Integer.parseInt(num);
                }
                String val = et_price.getText().toString();
                double fPrice = 0;
                if (!QMUILangHelper.isNullOrEmpty(val)) {
                    fPrice = Double.parseDouble(val);
                }
                mPresenter.setNumAndPrice(mGoods, iNum, fPrice);
                dismiss();
            }
        });
        ib_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        initAction();
    }
    void initAction() {
        ib_dec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap changes the count by one and writes it into et_num; that setText fires
                // the watcher added in setInfo, which reparses mNum and refreshes the totals, so
                // the explicit updateItemInfo repeats that refresh.
                mNum -= 1;
                Log.d("xxx", "dec:" + mNum);
                et_num.setText("" + mNum);
                updateItemInfo();
            }
        });
        ib_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mNum += 1;
                Log.d("xxx", "add:" + mNum);
                et_num.setText("" + mNum);
                updateItemInfo();
            }
        });
    }
    /**
     * Each row layout holds a tv_name label and an et_value field; this fills both and returns the
     * field so the caller can keep it.
     */
    private EditText setValue(LinearLayout ll, String title, String hint, String text) {
        TextView tv_name = ll.findViewById(R.id.tv_name);
        tv_name.setText(title);
        EditText et_value = ll.findViewById(R.id.et_value);
        et_value.setHint(hint);
        et_value.setText(text);
        return et_value;
    }
    /**
     * Limits the field to digits, colours it red and moves the cursor to the end. The focus
     * listener is attached to et_num: a zero quantity is cleared when the field gains focus so the
     * user types over it, and an empty field is written back as "0" when focus leaves.
     */
    void setNumber(EditText et) {
        et.setInputType(InputType.TYPE_CLASS_NUMBER);
        et.setTextColor(mContext.getResources().getColor(R.color.red));
        int len = et.getText().length();
        et.setSelection(len);
        et_num.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                String val = et_num.getText().toString();
                mNum = 0;
                if (!QMUILangHelper.isNullOrEmpty(val)) {
                    mNum = Integer.valueOf(val);
                }
                Log.d("xxx", "onFocusChange");
                if (mNum == 0) {
                    if (hasFocus){
                        et_num.setText("");
                    }else {
                        et_num.setText("" + mNum);
                    }
                }
            }
        });
    }
    /**
     * Limits the field through EditInputFilter and a key listener to digits and the decimal point,
     * then moves the cursor to the end. On et_price, a zero price is cleared on gaining focus, and
     * an empty or zero field is rewritten as "0.0" on losing focus, since mPrice is a double.
     */
    void setPrice(EditText et) {
        //自定离框
        EditInputFilter f = new EditInputFilter();
        et.setFilters(new InputFilter[]{f});
        et.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
        et.setKeyListener(DigitsKeyListener.getInstance("0123456789."));
        int len = et.getText().length();
        et.setSelection(len);
        et_price.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                String val = et_price.getText().toString();
                mPrice = 0;
                if (!QMUILangHelper.isNullOrEmpty(val)) {
                    mPrice = Double.valueOf(val);
                }
                if (mPrice == 0) {
                    if (hasFocus) {
                        et_price.setText("");
                    }else {
                        et_price.setText("" + mPrice);
                    }
                }
            }
        });
    }
    /**
     * Seeds mPrice and mNum, builds the price and quantity rows with them as text (3 gives "3",
     * 12.5 gives "12.5"), applies the input rules and draws the totals once. The watchers are
     * added after the initial setText calls, so filling the rows does not trigger them.
     */
    public void setInfo(double price, int num) {
        mPrice = price;
        mNum = num;
        et_price = setValue(ll_price, "价格", "", price + "");
        et_num = setValue(ll_num, "数量", "", num + "");
        setNumber(et_num);
        setPrice(et_price);
        updateItemInfo();
        et_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text means 0, so clearing the field on focus shows a zero total until a
                // number is typed.
                String val = et_num.getText().toString();
                mNum = 0;
                if (!QMUILangHelper.isNullOrEmpty(val)) {
                    mNum = Integer.valueOf(val);
                }
                updateItemInfo();
            }
        });
        et_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String val = et_price.getText().toString();
                mPrice = 0;
                if (!QMUILangHelper.isNullOrEmpty(val)) {
                    mPrice = Double.valueOf(val);
                }
                updateItemInfo();
            }
        });
    }
    void updateItemInfo() {
        // Total is price times quantity printed with one decimal: 12.5 × 3 prints 37.5, and 2.34 ×
        // 2 (4.68) prints 4.7.
        tv_total_money.setText(String.format("%.1f", mPrice * mNum));
        tv_price.setText("" + mPrice);
        tv_total_num.setText("" + mNum);
    }
}
