/*
 * Shows a short QMUI tip dialog that a background thread closes again after a fixed delay.
 */
package com.veldevio.pfjzb.util;

import android.content.Context;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

/**
 * 一些简单界面组件
 */
public class SimpleView {
    /**
     * Replaced on every call, so it only refers to the most recent dialog.
     */
    QMUITipDialog tipDialog;
    /**
     * 提示框 显示后自动消失
     */
    public void showAndDismissTip(Context context,String msg) {
        showTipInfo(context, QMUITipDialog.Builder.ICON_TYPE_NOTHING,msg);
    }

    public void showTipInfo(Context context, int iconType, String msg) {
        tipDialog = new QMUITipDialog.Builder(context)
                .setIconType(iconType)
                .setTipWord(msg)
                .create();
        tipDialog.show();
        // The thread captures this local copy, so a later call that replaces tipDialog still
        // leaves this dialog to be dismissed.
        final QMUITipDialog finalTipDialog = tipDialog;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The dialog stays visible for about 900 ms, and is then dismissed from this
                    // background thread.
                    Thread.sleep(900);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                finalTipDialog.dismiss();
            }
        }).start();
    }
}
