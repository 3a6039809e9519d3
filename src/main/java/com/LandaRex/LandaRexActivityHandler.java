/*
 * Turns message-box requests from LandaRexActivity.showMessageBox into AlertDialogs and reports
 * the outcome to native code. The Message's what picks the box kind, and its obj carries a
 * DialogMessage with the title and text. handleMessage dispatches to one of three builders, and
 * each button and each dismissal calls LandaRexUtils.showDialoghowMessageBoxReturn with a result
 * code.
 */
package com.LandaRex;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * The handler runs on the looper of the thread that constructs it. LandaRexActivity creates it in
 * onCreate, so dialogs are built on that thread even when showMessageBox is called from elsewhere.
 */
public class LandaRexActivityHandler extends Handler {
    /**
     * Held weakly so that a queued message does not keep a finished activity alive; once the
     * referent is gone, each show method returns early and reports nothing.
     */
    private WeakReference<LandaRexActivity> mActivity;

    public static class DialogMessage {
        public String title;
        public String message;

        public DialogMessage(String title, String message) {
            this.title = title;
            this.message = message;
        }

    }

    public LandaRexActivityHandler(LandaRexActivity activity) {
        mActivity = new WeakReference<LandaRexActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        // what values other than 1, 2 and 3 match no case and are dropped. The box-kind codes and
        // the result codes share numbers (kMBOK and kMBCLICKOK are both 1), but they travel in
        // opposite directions.
        switch (msg.what) {
            case kMBOK:
                showDialog(msg);
                break;
            case kMBOKCANCLE:
                showDialogOkCancel(msg);
                break;
            case kMBYESNO:
                showDialogYesNo(msg);
                break;
        }
    }

    private void showDialog(Message msg) {
        LandaRexActivity activity = mActivity.get();
        if (activity == null) return;
        DialogMessage dialogMessage = (DialogMessage) msg.obj;
        new AlertDialog.Builder(activity)
                .setTitle(dialogMessage.title)
                .setMessage(dialogMessage.message)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LandaRexUtils.showDialoghowMessageBoxReturn(kMBCLICKOK);
                    }
                })
                .setOnCancelListener(onCancel(kMBCLICKOK))
                .create()
                .show();
    }

    private void showDialogYesNo(Message msg) {
        LandaRexActivity activity = mActivity.get();
        if (activity == null) return;
        DialogMessage dialogMessage = (DialogMessage) msg.obj;
        new AlertDialog.Builder(activity)
                .setTitle(dialogMessage.title)
                .setMessage(dialogMessage.message)
                .setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LandaRexUtils.showDialoghowMessageBoxReturn(kMBNO);
                    }
                })
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LandaRexUtils.showDialoghowMessageBoxReturn(kMBYES);
                    }
                })
                .setOnCancelListener(onCancel(kMBNO))
                .create()
                .show();
    }

    private void showDialogOkCancel(Message msg) {
        LandaRexActivity activity = mActivity.get();
        if (activity == null) return;
        DialogMessage dialogMessage = (DialogMessage) msg.obj;
        new AlertDialog.Builder(activity)
                .setTitle(dialogMessage.title)
                .setMessage(dialogMessage.message)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LandaRexUtils.showDialoghowMessageBoxReturn(kMBCLICKCANCLE);
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LandaRexUtils.showDialoghowMessageBoxReturn(kMBCLICKOK);
                    }
                })
                .setOnCancelListener(onCancel(kMBCLICKCANCLE))
                .create()
                .show();
    }

    /**
     * Closing a box with the back key or by touching outside it reports the given result, so the
     * native side always learns the outcome.
     */
    private static DialogInterface.OnCancelListener onCancel(final int result) {
        return new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                LandaRexUtils.showDialoghowMessageBoxReturn(result);
            }
        };
    }

    public static final int kMBOK = 1;
    public static final int kMBOKCANCLE = 2;
    public static final int kMBYESNO = 3;
    /**
     * Result codes sent to native code: for example, pressing 确定 reports 1 and pressing 是 reports
     * 3.
     */
    public static final int kMBCLICKOK = 1;
    public static final int kMBCLICKCANCLE = 2;
    public static final int kMBYES = 3;
    public static final int kMBNO = 4;
}
