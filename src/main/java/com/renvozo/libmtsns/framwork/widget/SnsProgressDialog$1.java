package com.renvozo.libmtsns.framwork.widget;

import android.app.Activity;
import android.app.Dialog;

import com.renvozo.libmtsns.framwork.util.SNSLog;

class SnsProgressDialog$1 extends Thread {
    Dialog dialog;
    final SnsProgressDialog progressDialog;

    SnsProgressDialog$1(SnsProgressDialog progressdialog) {
        super();
        progressDialog = progressdialog;
        dialog = progressDialog.Progress();
    }

    @Override
    public void run() {
        try {
            progressDialog.process();
        } catch (Exception exception1) {
            SNSLog.e(exception1.getMessage());
        } finally {
            try {
                Activity activity2 = (Activity) progressDialog.mContext.get();
                if (activity2 != null) {
                    if (!activity2.isFinishing()) {
                        if (dialog.isShowing())
                            dialog.dismiss();
                    }
                }
            } catch (Exception exception3) {
                exception3.printStackTrace();
            }
        }
    }
}
