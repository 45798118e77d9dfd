package com.renvozo.boxxcam.pull;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.renvozo.boxxcam.bean.PullBean;
import com.renvozo.boxxcam.bean.PullContainerBean;

import unnamed.InnerPushManager;

/**
 * Shows the in-app push message of the pulled data, at most once per pull interval.
 */
public class InnerPushProcessor extends PullProcessor {
    private PullBean bean;
    private Dialog dialog;

    public InnerPushProcessor(Context context) {
        super(context);
    }

    @Override
    public boolean process(PullContainerBean data) {
        bean = null;
        if (data != null && InnerPushManager.shouldPull()) {
            bean = InnerPushManager.selectNotifyPull(data);
        }
        if (bean == null) {
            finish();
            return false;
        }
        InnerPushManager.recordPullTime();
        dialog = null;
        resume();
        return true;
    }

    @Override
    public void resume() {
        if (bean == null || !(context instanceof Activity) || ((Activity) context).isFinishing()) {
            finish();
            return;
        }
        if (dialog == null) {
            String[] buttons = bean.getButton();
            AlertDialog.Builder builder = new AlertDialog.Builder(context)
                    .setTitle(bean.getTitle())
                    .setMessage(bean.getContent());
            if (!TextUtils.isEmpty(bean.getUrl())) {
                builder.setPositiveButton(buttons != null && buttons.length > 0 ? buttons[0] : context.getString(android.R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface d, int which) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(bean.getUrl()));
                                context.startActivity(intent);
                            }
                        });
            }
            builder.setNegativeButton(buttons != null && buttons.length > 1 ? buttons[1] : context.getString(android.R.string.cancel), null);
            dialog = builder.create();
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    bean = null;
                    finish();
                }
            });
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
}
