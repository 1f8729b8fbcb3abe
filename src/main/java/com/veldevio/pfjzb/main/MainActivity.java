/*
 * Serves as the app's home screen: five layout tiles each start one management or settings screen,
 * and on creation it checks the storage write permission. When that permission is missing, a
 * privacy-policy dialog is shown first. Refusing ends the activity and the process, while agreeing
 * triggers the system permission request. A granted result relaunches the app from its launcher
 * intent and kills the current process, while a denial only shows a toast.
 */
package com.veldevio.pfjzb.main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.veldevio.pfjzb.BaseActivity;
import com.veldevio.pfjzb.R;
import com.veldevio.pfjzb.XkApplication;
import com.veldevio.pfjzb.data.DataRepository;
import com.veldevio.pfjzb.goods.GoodsMgrActivity;
import com.veldevio.pfjzb.order.OrderAddEditActivity;
import com.veldevio.pfjzb.order.OrderMgrActivity;
import com.veldevio.pfjzb.setting.SettingActivity;
import com.veldevio.pfjzb.user.UserMgrActivity;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

public class MainActivity extends BaseActivity {

    /**
     * Theme passed to create() in showLongMessageDialog; changing it restyles only the privacy
     * dialog.
     */
    private int mCurrentDialogStyle = R.style.QMUI_Dialog;

    //UI对象
    LinearLayout ll_hp;
    LinearLayout ll_kh;
    LinearLayout ll_zd;
    LinearLayout ll_kd;
    LinearLayout ll_set;

    //其他对象
    XkApplication app;
    DataRepository repo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cast assumes the manifest registers XkApplication as the application class;
        // otherwise this throws ClassCastException.
        app = (XkApplication)getApplication();
        repo = app.getRepo();

        //检测手机文件读写权限
        checkPermission();
    }

    @Override
    public void initView() {
        // BaseActivity helpers tint the action bar with the theme colour, set the title with an
        // empty subtitle, and hide the left action-bar item on this root screen.
        initBaseActionBar(R.color.ThemeColor);
        setActionBarInfo("记账本", "");
        setActionBarLeftGone();

        // These lookups must run after setContentView has inflated activity_main; otherwise each
        // returns null, and initAction would throw when it sets the listeners.
        ll_hp = findViewById(R.id.ll_hp);
        ll_kh = findViewById(R.id.ll_kh);
        ll_zd = findViewById(R.id.ll_zd);
        ll_kd = findViewById(R.id.ll_kd);
        ll_set = findViewById(R.id.ll_set);
    }

    @Override
    public void initAction() {
        // 进入商品管理（货品管理）
        ll_hp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, GoodsMgrActivity.class);
                startActivity(intent);
            }
        });

        // 进入客户管理
        ll_kh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, UserMgrActivity.class);
                startActivity(intent);
            }
        });

        // 进入账单管理
        ll_zd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, OrderMgrActivity.class);
                startActivity(intent);
            }
        });

        // 开单
        ll_kd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, OrderAddEditActivity.class);
                startActivity(intent);
            }
        });

        // 设置
        ll_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, SettingActivity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_main);
    }

    // 未获得存储权限时先弹出隐私政策，用户同意后再通过ActivityCompat.requestPermissions()获取权限
    void checkPermission() {
        try {
            // checkSelfPermission returns PERMISSION_GRANTED or PERMISSION_DENIED. Only a
            // non-granted result leads to the dialog, so once the permission is granted, later
            // launches go straight to the home screen.
            int res = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if(res != PackageManager.PERMISSION_GRANTED){
                showLongMessageDialog();
            }
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code is not examined and only the first entry is read, which matches the
        // single permission requested with code 1 below. An empty array, as on an interrupted
        // request, counts as a denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // 权限申请成功
            reStartApp();
        } else {
            // On denial the app keeps running, and the dialog returns on the next creation because
            // the permission check fails again.
            Toast.makeText(this,"读取数据库失败", Toast.LENGTH_SHORT).show();
        }
    }
    public  void reStartApp(){

        // The launcher intent reopens the app at its entry activity, and CLEAR_TOP removes
        // activities above that one if it is already in the task.
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

        // Ending the process after startActivity makes the relaunched activity start in a fresh
        // process, so state set up before the grant is rebuilt with the permission in place.
        System.exit(0);
    }

    /**
     * finish() closes this screen before System.exit ends the process, so a refusal leaves nothing
     * of the app running.
     */
    public void exitAPP() {
        finish();
        System.exit(0);
    }

    /**
     * Dialog body text, which showLongMessageDialog reads as it stands.
     */
    private String mPrivacyPolicy = "本政策仅适用于张明的批发记账本产品。\n" +
            "批发记账本尊重并保护所有使用服务用户的个人隐私权。为了给您提供更准确、更有个性化的服务，" +
            "本软件会按照本隐私权政策的规定使用和披露您的个人信息。但本软件将以高度的勤勉、审慎义务对" +
            "待这些信息。除本隐私权政策另有规定外，在未征得您事先许可的情况下，本软件不会将这些信息对" +
            "外披露或向第三方提供。本软件会不时更新本隐私权政策。您在同意本软件服务使用协议之时，即视" +
            "为您已经同意本隐私权政策全部内容。本隐私权政策属于本软件服务使用协议不可分割的一部分。\n\n" +
            "1.适用范围\n" +
            "\n" +
            "a)在您使用本软件网络服务，本软件自动接收并记录的您的手机上的信息，包括但不限于您的健康数" +
            "据、使用的语言、访问日期和时间、软硬件特征信息及您需求的网页记录等数据；\n" +
            "\n" +
            "b)在您开始使用本软件时，本软件需要获取您手机的存储权限，用于存储账本的本地数据库备份，用于数据丢失时自动恢复；\n" +
            "\n" +
            "2.信息的使用\n" +
            "\n" +
            "a)在获得您的数据之后，本软件会将其上传至服务器，以生成您的排行榜数据，以便您能够更好地使用服务。\n" +
            "\n" +
            "3.信息披露\n" +
            "\n" +
            "a)本软件不会将您的信息披露给不受信任的第三方。\n" +
            "\n" +
            "b)根据法律的有关规定，或者行政或司法机构的要求，向第三方或者行政、司法机构披露；\n" +
            "\n" +
            "c)如您出现违反中国有关法律、法规或者相关规则的情况，需要向第三方披露；\n" +
            "\n" +
            "4.信息存储和交换\n" +
            "\n" +
            "本软件收集的有关您的信息和资料将保存在本软件及（或）其关联公司的服务器上，这些信息和资料可能传送至您所在国家、地区或本软件收集信息和资料所在地的境外并在境外被访问、存储和展示。\n" +
            "\n" +
            "5.信息安全\n" +
            "\n" +
            "a)在使用本软件网络服务进行网上交易时，您不可避免的要向交易对方或潜在的交易对方披露自己的个人信息，如联络方式或者邮政地址。请您妥善保护自己的个人信息，仅在必要的情形下向他人提供。如您发现自己的个人信息泄密，请您立即联络本软件客服，以便本软件采取相应措施。";

    private void showLongMessageDialog() {
        String titleString = "App隐私政策";
        String confirmString = "同意";
        String cancelString = "不同意";
        // The skin manager comes from the application context rather than from this activity, and
        // create() applies mCurrentDialogStyle as the theme.
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle(titleString)
                .setSkinManager(QMUISkinManager.defaultInstance(XkApplication.getContext()))
                .setMessage(mPrivacyPolicy)
                .addAction(cancelString, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        exitAPP();
                    }
                })
                .addAction(confirmString, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        // The system passes request code 1 back to onRequestPermissionsResult,
                        // which handles the user's answer.
                        ActivityCompat.requestPermissions(MainActivity.this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    }
                })
                .create(mCurrentDialogStyle).show();
    }


}
