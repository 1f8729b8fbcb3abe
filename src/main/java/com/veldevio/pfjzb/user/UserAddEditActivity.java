/*
 * Creates or edits one customer. A user_id extra of -1, or no extra at all, means a new customer,
 * and the action-bar button saves directly. Any other id means the presenter loads that customer
 * on each resume, and the button opens a bottom sheet offering save or delete. A billing row shows
 * the presenter's debt summary and opens the order screen for this customer. Saving validates the
 * name and phone, builds a User from the fields and passes it to the presenter, whose replies
 * arrive through the View methods.
 */
package com.veldevio.pfjzb.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.veldevio.pfjzb.BaseActivity;
import com.veldevio.pfjzb.R;
import com.veldevio.pfjzb.XkApplication;
import com.veldevio.pfjzb.data.bean.User;
import com.veldevio.pfjzb.order.OrderMgrActivity;
import com.veldevio.pfjzb.util.StatusBarUtils;
import com.qmuiteam.qmui.util.QMUILangHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;

public class UserAddEditActivity extends BaseActivity implements UserAddEditContract.View {

    /**
     * This cast of the application is used to reach the repository for the presenter.
     */
    XkApplication app;
    UserAddEditContract.Presenter mPresenter;

    LinearLayout ll_name;
    LinearLayout ll_phone;
    LinearLayout ll_addr;
    LinearLayout ll_desc;
    ConstraintLayout cl_zd;
    EditText et_name;   //客户姓名
    EditText et_phone;   //手机
    EditText et_addr; //地址
    EditText et_desc; //备注客户信息
    TextView tv_zd_info;    //帐单

    //-1表示新增，否则表示view编辑
    long user_id = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        app = (XkApplication)getApplication();

        // The presenter captures user_id by value at this point. initView reads the intent extra
        // into the field separately, so the presenter's id is whatever user_id holds when this
        // line runs.
        mPresenter = new UserAddEditPresenter(user_id,app.getRepo(),this);

    }

    @Override
    protected void initView() {
        // Makes the status bar translucent, then tints it red to match the action bar.
        QMUIStatusBarHelper.translucent(this);
        StatusBarUtils.setWindowStatusBarColor(this,R.color.red);
        Intent intent = getIntent();
        // A missing extra gives -1, the new-customer case that initActionBar and the button
        // handler test.
        user_id = intent.getLongExtra("user_id",-1);

        initActionBar();

        ll_name = findViewById(R.id.ll_name);
        ll_phone = findViewById(R.id.ll_phone);
        ll_addr = findViewById(R.id.ll_addr);
        ll_desc = findViewById(R.id.ll_desc);
        cl_zd = findViewById(R.id.cl_zd);

        et_name = setValue(ll_name,"姓名","输入客户姓名","");
        et_phone = setValue(ll_phone,"手机","输入电话号码","");
        et_addr = setValue(ll_addr,"地址","输入客户地址","");
        et_desc = setValue(ll_desc,"备注","输入备注","");

        et_phone.setInputType(InputType.TYPE_CLASS_NUMBER);

        // Uses the ConstraintLayout overload, and the hint view it returns later carries the debt
        // summary.
        tv_zd_info = setValue(cl_zd,"账单","",R.drawable.ic_zb);
    }

    /**
     * Fills a label-and-input row and returns the input. Java picks between this method and the
     * ConstraintLayout overload by the static type of the row argument.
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
     * Fills a label, hint and icon row and returns the hint view; an iconId of -1 keeps the
     * layout's own image.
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

    /**
     * The title and the right-hand button text depend on user_id, so user_id must already be read
     * from the intent.
     */
    void initActionBar(){
        initBaseActionBar(R.color.red);
        if(user_id == -1) {
            setActionBarInfo("新建客户", "保存");
        }else{
            setActionBarInfo("修改信息", "编辑");
        }
    }

    /**
     * The name and then the phone must be non-empty, and only the first failure is reported; the
     * address and the note may be empty. The id is left unset because the presenter decides
     * between add and update.
     */
    void saveUser(){
        User u = new User();
        if(QMUILangHelper.isNullOrEmpty(et_name.getText().toString())){
            showSimpleMsg("名称不能为空");
            return;
        }else if(QMUILangHelper.isNullOrEmpty(et_phone.getText().toString())){
            showSimpleMsg("手机不能为空");
            return;
        }

        u.user_name = et_name.getText().toString();
        u.phone = et_phone.getText().toString();
        u.address = et_addr.getText().toString();
        u.desc = et_desc.getText().toString();
        mPresenter.saveUser(u);
    }

    @Override
    protected void initAction() {
        setActionBarCallback(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same test as in initActionBar: -1 saves at once, while an existing customer gets
                // the save/delete sheet.
                if(user_id == -1){
                    saveUser();
                }else{
                    showSimpleBottomSheetList();
                }
            }
        });

        cl_zd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(UserAddEditActivity.this,OrderMgrActivity.class);
                // Passes this customer's id, or -1 for a new customer, to the order screen.
                intent.putExtra("user_id",user_id);
                startActivityForResult(intent,1);
            }
        });

    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_user_add_edit);
    }

    @Override
    public void showEmptyUserError(String err) {
        showSimpleMsg(err);
    }

    @Override
    public void showSuccessMsg(String msg) {
        showToast(msg);
    }

    @Override
    public void showUserList() {
        // The presenter calls this after a save or a delete, and back navigation returns to the
        // screen that opened this one.
        onBackPressed();
    }

    @Override
    public void setUserInfo(User u) {
        et_name.setText(u.user_name);
        et_phone.setText(u.phone);
        et_addr.setText(u.address);
        et_desc.setText(u.desc);
    }

    @Override
    public void showDebtInfo(String info) {
        // Only the presenter's debt query for an existing customer calls this, and the call forces
        // the billing row visible.
        cl_zd.setVisibility(View.VISIBLE);
        tv_zd_info.setText(info);
        tv_zd_info.setTextColor(getResources().getColor(R.color.red));
        tv_zd_info.setGravity(Gravity.RIGHT);
    }

    @Override
    public void setPresenter(UserAddEditContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // start loads the customer and the debt info for existing customers only. Because it runs
        // on every resume, returning from the order screen refreshes the debt count and overwrites
        // unsaved field edits.
        mPresenter.start();
    }

    // 底部显示可选择的菜单
    private void showSimpleBottomSheetList()
    {
        // Sheet items are indexed in the order they were added: position 0 saves and any other
        // position deletes. The sheet is dismissed after either choice.
        new QMUIBottomSheet.BottomListSheetBuilder(this)
                .addItem("保存")
                .addItem("删除")
                .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener()
                {
                    @Override
                    public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag)
                    {
                        if(position == 0){
                            saveUser();
                        }else{
                            // The presenter handles deletion and refuses it while the customer has
                            // debt orders.
                            mPresenter.deleteUser();
                        }
                        dialog.dismiss();
                    }
                })
                .build()
                .show();
    }
}
