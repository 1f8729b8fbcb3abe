/*
 * Edits the shop owner's own record through four labelled input rows (shop name, phone, address,
 * owner name), with a save button in the action bar. Each resume asks ShopInfoPresenter to load
 * the stored record, which arrives through show and fills the fields. Saving checks the required
 * fields, copies the text into a fresh User and hands it to the presenter. The presenter replies
 * with showSuccess, showFail or showSetting, and showSetting closes the screen.
 */
package com.veldevio.pfjzb.setting;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldevio.pfjzb.BaseActivity;
import com.veldevio.pfjzb.R;
import com.veldevio.pfjzb.data.bean.User;
import com.qmuiteam.qmui.util.QMUILangHelper;

public class ShopInfoActivity extends BaseActivity implements ShopInfoContract.View{
    ShopInfoContract.Presenter mPresenter;

    LinearLayout ll_name;
    LinearLayout ll_phone;
    LinearLayout ll_addr;
    LinearLayout ll_user_name;

    EditText et_shop_name;   //店铺名称
    EditText et_phone;   //手机
    EditText et_addr; //地址
    EditText et_user_name;   //店主名称

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is built here with the app's repository. onResume calls start on it, so it
        // must exist before the first resume.
        mPresenter = new ShopInfoPresenter(this,mApp.getRepo());

    }

    @Override
    protected void initView() {
        initBaseActionBar(R.color.red);
        setActionBarInfo("设置店铺信息","保存");

        ll_name = findViewById(R.id.ll_name);
        ll_phone = findViewById(R.id.ll_phone);
        ll_addr = findViewById(R.id.ll_addr);
        ll_user_name = findViewById(R.id.ll_user_name);

        // The fields start empty; the stored values replace them once the presenter's load
        // succeeds.
        et_shop_name = setValue(ll_name,"店铺名称","输入店名","");
        et_phone = setValue(ll_phone,"手机","输入电话号码","");
        et_addr = setValue(ll_addr,"地址","输入店铺地址","");
        et_user_name = setValue(ll_user_name,"店主","输入店主名称","");

        et_phone.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    /**
     * Sets one row's label, input hint and preset text, and returns the input so the caller keeps
     * a reference to it.
     */
    EditText setValue(LinearLayout ll, String name, String hint, String preset){
        TextView tv_name = ll.findViewById(R.id.tv_name);
        tv_name.setText(name);
        EditText et_value = ll.findViewById(R.id.et_value);
        et_value.setHint(hint);
        et_value.setText(preset);
        return et_value;
    }

    /**
     * Shop name, owner name and phone must be non-empty, checked in that order so only the first
     * missing one is reported; the address may be empty. Example: with both the shop name and the
     * phone blank, only the shop-name message shows.
     */
    void saveUser(){
        User u = new User();
        if(QMUILangHelper.isNullOrEmpty(et_shop_name.getText().toString())){
            showSimpleMsg("店铺名称不能为空");
            return;
        }else if(QMUILangHelper.isNullOrEmpty(et_user_name.getText().toString())){
            showSimpleMsg("店主名称不能为空");
            return;
        }else if(QMUILangHelper.isNullOrEmpty(et_phone.getText().toString())){
            showSimpleMsg("手机不能为空");
            return;
        }

        // The User is filled only after validation passes; its id and type are left for the
        // presenter to set.
        u.shop_name = et_shop_name.getText().toString();
        u.phone = et_phone.getText().toString();
        u.address = et_addr.getText().toString();
        u.user_name = et_user_name.getText().toString();
        mPresenter.saveInfo(u);
    }

    @Override
    protected void initAction() {
        setActionBarCallback(null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The right-hand action-bar button, labelled save in initView, runs validation and
                // then the save.
                saveUser();
            }
        });
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_shop_info);
    }

    @Override
    public void show(User u) {
        et_shop_name.setText(u.shop_name);
        et_phone.setText(u.phone);
        et_addr.setText(u.address);
        et_user_name.setText(u.user_name);
    }

    @Override
    public void showSetting() {
        // After a successful save, back navigation leaves the screen.
        onBackPressed();
    }

    @Override
    public void showSuccess(String text) {
        showToast(text);
    }

    @Override
    public void showFail(String err) {
        showSimpleMsg(err);
    }

    @Override
    public void setPresenter(ShopInfoContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The record reloads on every resume, so returning to this screen refills the fields from
        // storage and overwrites unsaved edits.
        mPresenter.start();
    }
}
