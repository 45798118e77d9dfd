package com.renvozo.libmtsns.framwork.widget;

import android.content.DialogInterface;

class SnsProgressDialog$2 implements android.content.DialogInterface.OnCancelListener {
    
    final SnsProgressDialog progressDialog;
    
    SnsProgressDialog$2(SnsProgressDialog snsprogressdialog) {
        progressDialog = snsprogressdialog;
    }

    @Override
    public void onCancel(DialogInterface dialoginterface) {
        if (progressDialog.onCancelListener != null)
            progressDialog.onCancelListener.onDialogCancel(dialoginterface);
    }
}
