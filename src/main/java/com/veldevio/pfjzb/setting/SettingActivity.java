/*
 * Shows the settings screen as three clickable rows built from a shared row layout, each with a
 * label and an icon. Tapping a row opens the shop-info screen, shows the app's version name in a
 * message, or sends a view intent for a fixed product page to an explicitly named external app
 * activity. initView fills the row fields that initAction later reads, so initView has to run
 * first.
 */
package com.veldevio.pfjzb.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.veldevio.pfjzb.BaseActivity;
import com.veldevio.pfjzb.R;
import com.veldevio.pfjzb.util.SimpleUtil;

public class SettingActivity extends BaseActivity implements SettingContract.View {
    SettingContract.Presenter mPresenter;
    ConstraintLayout cl_shop;
    ConstraintLayout cl_about;
    ConstraintLayout cl_add_printer;
    /**
     * The printer row passes this product page unchanged to jumpTaobao.
     */
    String printerUrl = "https://detail.tmall.com/item.htm?id=41214879875&ali_refid=a3_430582_1006:1109288821:N:lr6i7EXS0OZS1zJD/LVR7g==:2db8393d8e2ab59814c0bc1f639a80c4&ali_trackid=1_2db8393d8e2ab59814c0bc1f639a80c4&spm=a230r.1.14.1";
    public void showSetInfo() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        initBaseActionBar(R.color.ThemeColor);
        setActionBarInfo("设置","");

        // Each row is an included layout with its own tv_name, tv_hint and iv_logo. setValue looks
        // these up inside the given row, so the repeated ids in the three rows do not clash.
        cl_shop = findViewById(R.id.cl_shop);
        cl_about = findViewById(R.id.cl_about);
        cl_add_printer = findViewById(R.id.cl_add_printer);

        // The hint is empty, so only the label and the icon show.
        setValue(cl_shop,"店铺信息","",R.drawable.ic_dp);
        setValue(cl_about,"关于","",R.drawable.ic_about);
        setValue(cl_add_printer,"购置打印机","",R.drawable.ic_printer);
    }

    /**
     * Fills one row's label, hint and icon, and returns the hint view so a caller can update it
     * later. An iconId of -1 leaves the layout's own image in place.
     */
    TextView setValue(ConstraintLayout cl,String name,String hint,int iconId){
        TextView tv_name = cl.findViewById(R.id.tv_name);
        tv_name.setText(name);
        TextView tv_hint = cl.findViewById(R.id.tv_hint);
        tv_hint.setText(hint);
        ImageView iv_logo = cl.findViewById(R.id.iv_logo);
        if(iconId != -1){
            iv_logo.setImageDrawable(getDrawable(iconId));
        }
        return tv_hint;
    }

    @Override
    protected void initAction() {

        cl_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SettingActivity.this,ShopInfoActivity.class);
                SettingActivity.this.startActivity(intent);
            }
        });

        cl_about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The version name is read through the application context held by the base class
                // in mApp.
                String vn = SimpleUtil.getLocalVersionName(mApp.getApplicationContext());
                showSimpleMsg("当前软件版本"+vn);
            }
        });

        cl_add_printer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpTaobao(printerUrl);
            }
        });

        // Both action-bar callbacks are null, which matches the empty right-hand text set in
        // initView.
        setActionBarCallback(null,null);
    }

    /**
     * Builds an ACTION_VIEW intent on the given URL and pins it to a named external package and
     * activity with setClassName, so no app chooser appears. startActivity throws
     * ActivityNotFoundException when that component is not installed.
     */
    void jumpTaobao(String from){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(from);
        intent.setData(uri);
        intent.setClassName("com.taobao.taobao", "com.taobao.tao.detail.activity.DetailActivity");
        startActivity(intent);
    }

    @Override
    protected void setContentView() {
        // This layout must contain cl_shop, cl_about and cl_add_printer before initView looks them
        // up.
        setContentView(R.layout.activity_setting);
    }

    @Override
    public void setPresenter(SettingContract.Presenter presenter) {

    }
}
