package com.renvozo.account.widget.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * 带文字的加载中对话框 (DialogFragment), 用于后台处理图片时
 */
public class CommonProgressDialogFragment extends DialogFragment {

    private static final String KEY_MESSAGE = "message";

    public static CommonProgressDialogFragment newInstance(String message) {
        CommonProgressDialogFragment fragment = new CommonProgressDialogFragment();
        Bundle args = new Bundle();
        args.putString(KEY_MESSAGE, message);
        fragment.setArguments(args);
        fragment.setCancelable(false);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String message = getArguments() == null ? null : getArguments().getString(KEY_MESSAGE);
        LoadingDialog dialog = new LoadingDialog(getActivity(), message);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
