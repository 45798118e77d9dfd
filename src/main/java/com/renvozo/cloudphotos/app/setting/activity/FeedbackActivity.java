/*
 * Feedback screen: collects a message and a contact string, checks the message length and sends
 * both through AlbumRequests.submitFeedback with the tag "FeedbackActivity". Replies come back as
 * EventBus events handled on the main thread, and each is acted on only when its tag equals that
 * string. Success shows a toast and leaves the screen, while the other event types show an error
 * and hide the loading indicator. The activity registers with EventBus in onCreate and unregisters
 * in onDestroy.
 */
package com.renvozo.cloudphotos.app.setting.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.base.CpBaseActivity;
import com.renvozo.cloudphotos.api.AlbumRequests;
import com.renvozo.cloudphotos.event.AddAlbumEvent;
import com.renvozo.cloudphotos.event.AlbumListEvent;
import com.renvozo.cloudphotos.event.AlbumRefreshEvent;
import com.renvozo.cloudphotos.event.TaskEvent;
import com.renvozo.cloudphotos.galleryUtil.LoginRedirectHelper;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;

import unnamed.ScreenUtils;
import de.greenrobot.event.EventBus;
import unnamed.NetworkStateUtils;

/**
 * 意见反馈界面
 */
public class FeedbackActivity extends CpBaseActivity implements View.OnClickListener {

    private EditText contentEdit;
    private EditText contactEdit;
    TextView countView;
    private TextWatcher textWatcher;


    private void initActionBar() {
        TextView backLabel = (TextView) findViewById(R.id.action_bar_left_label);
        backLabel.setText(R.string.cloudphotos_back);
        backLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cloudphotos_btn_back_selector, 0, 0, 0);
        backLabel.setOnClickListener(this);

        TextView completeLabel = (TextView) findViewById(R.id.action_bar_right_label);
        completeLabel.setText(R.string.cloudphotos_submit);
        completeLabel.setPadding(0, 0, ScreenUtils.dpToPx(5.0f), 0);
        completeLabel.setOnClickListener(this);

        TextView titleView = (TextView) findViewById(R.id.main_title);
        titleView.setText(R.string.cloudphotos_feedback);
    }

    private void initViews() {
        contentEdit = (EditText) findViewById(R.id.feedback_content);
        contactEdit = (EditText) findViewById(R.id.feedback_contact);
        countView = (TextView) findViewById(R.id.feedback_text_count);
        // Only the message field gets the watcher; the contact field has no listener.
        textWatcher = new FeedbackTextWatcher(this);
        contentEdit.addTextChangedListener(textWatcher);

    }

    @Override
    public void onClick(View view) {
        // The click is dropped when isFrequentCall(500L) reports true.
        if (isFrequentCall(500L)) {
            return;
        }

        int id = view.getId();
        if (id == R.id.action_bar_left_label) {
            onBackPressed();
        } else if (id == R.id.action_bar_right_label) {
            //提交反馈意见
            if(NetworkStateUtils.isNetworkAvailable(getApplicationContext())){
                if(validateContent()){
                    showLoading();
                    // The first argument is the tag the handlers below match on; changing one
                    // without the other leaves the replies unhandled.
                    AlbumRequests.submitFeedback("FeedbackActivity", contentEdit.getText().toString(), contactEdit.getText().toString());
                }
            }else{
                showNetworkError();
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloudphotos_activity_feedback);
        EventBus.getDefault().register(this);
        initActionBar();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    private boolean validateContent() {
        boolean flag = false;
        String content = contentEdit.getText().toString();

        // Accepts 11 to 500 characters as counted by String.length: 10 characters is too short,
        // 500 is accepted, and 501 is over the limit.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show(R.string.cloudphotos_feedback_content_null);
        }
        else if (content.length() <= 10) {
            ToastUtil.show(R.string.cloudphotos_feedback_content_too_short);
        }
        else if (content.length() > 500) {
            ToastUtil.show(R.string.cloudphotos_feedback_content_over_limit);
        }
        else {
            flag = true;
        }

        return flag;
    }

    /**
     * Each handler first checks the tag; TextUtils.isEmpty catches a null tag before equals is
     * called, and events with other tags are ignored.
     */
    public void onEventMainThread(AddAlbumEvent event) {
        if(!TextUtils.isEmpty(event.getTag()) && event.getTag().equals("FeedbackActivity")){
            ToastUtil.showRequestFailed();
            hideLoading();
        }
    }

    /**
     * A reply with this tag counts as success: the loading state is hidden and onBackPressed
     * closes the screen.
     */
    public void onEventMainThread(AlbumListEvent<String> event){
        if(!TextUtils.isEmpty(event.getTag()) && event.getTag().equals("FeedbackActivity")){
            ToastUtil.show(R.string.cloudphotos_feedback_success);
            hideLoading();
            onBackPressed();
        }
    }

    public void onEventMainThread(AlbumRefreshEvent event){
        if(!TextUtils.isEmpty(event.getTag()) && event.getTag().equals("FeedbackActivity")){
            showNetworkError();
            hideLoading();
        }
    }

    public void onEventMainThread(TaskEvent event){
        if(!TextUtils.isEmpty(event.getTag()) && event.getTag().equals("FeedbackActivity")){
            ToastUtil.show(event.getMessage());
            // Shows the event's message, then passes its code, narrowed to int, to
            // LoginRedirectHelper.handleErrorCode.
            LoginRedirectHelper.handleErrorCode(this, (int)event.getCode());
            hideLoading();
        }
    }
}
