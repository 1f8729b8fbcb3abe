/*
 * Base screen that all activities extend. onCreate stores the application object, then calls the
 * subclass hooks setContentView, initView and initAction in that order. The action-bar helpers
 * work on views found by initBaseActionBar, so a subclass must call it after its layout is set and
 * before using them. Launches through startActivityForResult are checked so the same target cannot
 * be opened twice within 500 ms. The dialog helpers wrap QMUI dialogs and return the user's choice
 * through a callback, together with an object the caller passed in.
 */
package com.veldevio.pfjzb;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.veldevio.pfjzb.util.EditInputFilter;
import com.veldevio.pfjzb.util.SimpleView;
import com.veldevio.pfjzb.util.StatusBarUtils;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * QMUI theme that both dialog helpers pass to create().
     */
    private int mCurrentDialogStyle= com.qmuiteam.qmui.R.style.QMUI_Dialog;
    /**
     * Set in onCreate before the subclass hooks run, so initView and initAction can already use
     * it.
     */
    protected XkApplication mApp;
    /**
     * These four views stay null until initBaseActionBar runs, and every action-bar helper below
     * depends on them.
     */
    LinearLayout ll_back;
    ConstraintLayout cl_action_bar;
    TextView tv_right;
    TextView tv_title;
    /**
     * Uptime of the last launch attempt; checkDoubleClick compares it with the current time.
     */
    private long mClickTime;
    private String mActivityJumpTag;

    protected abstract void setContentView();
    protected abstract void initView();
    protected abstract void initAction();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the manifest's application class is not
        // XkApplication.
        mApp=(XkApplication) this.getApplication();
        // The layout must be set before initView so that findViewById finds its views.
        setContentView();
        initView();
        initAction();
    }

    /**
     * colorId is a color resource id, used for both the status bar and the bar background; the
     * layout must contain all four view ids or the last line throws.
     */
    protected void initBaseActionBar(int colorId){
        StatusBarUtils.setWindowStatusBarColor(this,colorId);
        cl_action_bar=findViewById(R.id.cl_action_bar);
        tv_right=findViewById(R.id.tv_acton_bar_add);
        tv_title=findViewById(R.id.tv_action_bar_title);
        ll_back=findViewById(R.id.ll_back);
        cl_action_bar.setBackgroundColor(getResources().getColor(colorId));
    }

    /**
     * A null argument leaves that text unchanged, while an empty string clears it.
     */
    protected void setActionBarInfo(String title,String rightStr){
        if(rightStr!=null) tv_right.setText(rightStr);
        if(title!=null)tv_title.setText(title);
    }

    protected void setActionBarLeftGone(){
        ll_back.setVisibility(View.GONE);
    }
    /**
     * A null right listener removes the right-hand click handler; a null back listener falls back
     * to onBackPressed.
     */
    protected void setActionBarCallback(View.OnClickListener onBackClickListener, View.OnClickListener onRightClickListener){
        tv_right.setOnClickListener(onRightClickListener);
        if(onBackClickListener==null){
            ll_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }else{
            ll_back.setOnClickListener(onBackClickListener);
        }

    }
    /**
     * Returns true when the launch may go ahead. The tag is the component class name, or else the
     * action. Example: a launch at uptime 1000 followed by one at 1300 gives 1000 >= 800, so the
     * second is blocked; a third at 1600 gives 1000 >= 1100 false, so it is allowed.
     */
    protected boolean checkDoubleClick(Intent intent) {
        String tag;
        if (intent.getComponent() != null) {
            tag = intent.getComponent().getClassName();
        } else if (intent.getAction() != null) {
            tag = intent.getAction();
        } else {
            // Intents with neither a component nor an action are always allowed and leave the
            // stored tag and time untouched.
            return true;
        }
        // a second jump to the same target within 500 ms is ignored
        boolean result = true;
        if (tag.equals(mActivityJumpTag) && mClickTime >= (SystemClock.uptimeMillis() - 500)) {
            result = false;
        }
        // The tag and time are updated even for a blocked launch, so a run of taps each under 500
        // ms apart stays blocked.
        mActivityJumpTag = tag;
        mClickTime = SystemClock.uptimeMillis();
        return result;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // A blocked launch is dropped silently, so no result ever comes back for that requestCode.
        if (checkDoubleClick(intent)) {
            super.startActivityForResult(intent, requestCode, options);
        }
    }

    protected void showToast(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    protected void showSimpleMsg(String msg){
        new SimpleView().showAndDismissTip(this,msg);
    }

    /**
     * Only the confirm button calls the callback, which must then be non-null; cancel just closes
     * the dialog. userinfo is handed back as is.
     */
    protected void showEditTextDialog(String title, String placeholder,
                                      final int inputType,String defaultStr,final Object userinfo,final OnEditTextDialogCallback callback){
        QMUIDialog.EditTextDialogBuilder builder= new QMUIDialog.EditTextDialogBuilder(this);
        builder.setTitle(title)
                .setPlaceholder(placeholder)
                .setInputType(inputType)
                .setDefaultText(defaultStr)
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
                                INPUT_METHOD_SERVICE);
                        // Toggles the soft keyboard after the dialog closes.
                        inputMethodManager.toggleSoftInput(0,
                                InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                })
                .addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        CharSequence text = builder.getEditText().getText();
                        // Empty input is reported as null, never as an empty string.
                        if (text != null && text.length() > 0) {
                            callback.onResult(userinfo,text.toString());
                        }else{
                            callback.onResult(userinfo,null);
                        }
                        dialog.dismiss();
                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
                                INPUT_METHOD_SERVICE);
                        inputMethodManager.toggleSoftInput(0,
                                InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                })
                .create(mCurrentDialogStyle).show();
        // The edit field is adjusted after show(), once the builder has created it.
        EditInputFilter[] filters = {new EditInputFilter()};
        // This branch runs only when inputType is exactly the decimal flag (0x2000); a combined
        // value such as TYPE_CLASS_NUMBER | TYPE_NUMBER_FLAG_DECIMAL (0x2002) does not match.
        if(InputType.TYPE_NUMBER_FLAG_DECIMAL==inputType){
            builder.getEditText().setFilters(filters);
            builder.getEditText().setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
            // Limits typed characters to digits and the dot, on top of the EditInputFilter set
            // above.
            builder.getEditText().setKeyListener(DigitsKeyListener.getInstance("0123456789."));
        }
        builder.getEditText().setSelection(builder.getEditText().getText().length());//将光标移至文字末尾
        builder.getEditText().setTextColor(getResources().getColor(R.color.red));
    }
    public interface OnEditTextDialogCallback{
        public void onResult(Object o,String str);
    }


    /**
     * msg is shown as the dialog title. The callback gets false on cancel and true on confirm, in
     * each case before the dialog is dismissed.
     */
    protected void showMsgDialog(String msg,final Object userinfo,final OnMsgDialogCallback callback){
        final QMUIDialog.MessageDialogBuilder builder=new QMUIDialog.MessageDialogBuilder(this);
        builder.setTitle(msg)
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        callback.onResult(userinfo,false);
                        dialog.dismiss();
                    }
                })
                .addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        callback.onResult(userinfo,true);
                        dialog.dismiss();
                    }
                })
                .create(mCurrentDialogStyle).show();
    }
    public interface OnMsgDialogCallback{
        public void onResult(Object o,boolean f);
    }
}
