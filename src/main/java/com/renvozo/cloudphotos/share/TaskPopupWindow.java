package com.renvozo.cloudphotos.share;

import android.app.Activity;
import android.content.Intent;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.renvozo.cloudphotos.R;

/**
 * 邀请好友任务的弹窗: 短信邀请 (先选联系人) 或把邀请语和链接分享出去
 */
public class TaskPopupWindow extends PopupWindow implements View.OnClickListener {
    public static final int REQUEST_PICK_CONTACT = 10000;

    private final ShareHelper shareHelper;
    private final TaskItemListener listener;
    private final String caption;
    private final String url;

    public TaskPopupWindow(Activity activity, ShareHelper shareHelper, TaskItemListener listener, String caption,
                           String url) {
        super(LayoutInflater.from(activity).inflate(R.layout.cloudphotos_task_popup, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        this.shareHelper = shareHelper;
        this.listener = listener;
        this.caption = caption;
        this.url = url;
        getContentView().findViewById(R.id.task_popup_sms).setOnClickListener(this);
        getContentView().findViewById(R.id.task_popup_share).setOnClickListener(this);
        getContentView().findViewById(R.id.task_popup_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.task_popup_sms) {
            listener.startActivityForResult(new Intent(Intent.ACTION_PICK,
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI), REQUEST_PICK_CONTACT);
        } else if (id == R.id.task_popup_share) {
            shareHelper.share(caption + " " + url);
        }
        dismiss();
    }
}
