package com.renvozo.libmtsns.framwork.widget;

import android.content.DialogInterface;

public interface SnsProgressDialog$OnDialogCancelListener{
    public void onDialogCancel(DialogInterface dialog);
}
