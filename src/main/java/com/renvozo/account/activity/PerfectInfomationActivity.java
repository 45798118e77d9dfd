package com.renvozo.account.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renvozo.account.AccountValidator;
import com.renvozo.account.api.AccountRequests;
import com.renvozo.account.bean.SuggestionBean;
import com.renvozo.account.bean.User;
import com.renvozo.account.bean.UserInfoParameters;
import com.renvozo.account.event.LoginEvent;
import com.renvozo.base.CpBaseActivity;
import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;

import de.greenrobot.event.EventBus;
import unnamed.NetworkStateUtils;

/**
 * 完善资料: 注册或首次登录后设置昵称和头像.
 * 头像在裁剪页上传(上传后通过 LoginEvent 带回新的用户信息), 昵称和建议资料在点击完成时提交.
 */
public class PerfectInfomationActivity extends CpBaseActivity implements View.OnClickListener {

    Gson gson = new Gson();

    private ImageView avatarView;
    private EditText nicknameInput;
    private TextView completeView;

    private String sourceFrom;
    private User user;
    private SuggestionBean suggestion;
    /** 已提交资料, 收到登录事件后关闭 */
    private boolean submitted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloudphotos_perfect_infomation_activity);

        sourceFrom = getIntent().getStringExtra("EXTRA_FROM_PERFECT_INFO");
        user = (User) getIntent().getSerializableExtra("EXTRA_USER_BEAN");
        suggestion = (SuggestionBean) getIntent().getSerializableExtra("EXTRA_SUGGESTION_BEAN");

        TextView title = (TextView) findViewById(R.id.main_title);
        title.setText(R.string.cloudphotos_perfect_infomation);
        TextView backLabel = (TextView) findViewById(R.id.action_bar_left_label);
        backLabel.setText(R.string.cloudphotos_back);
        backLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cloudphotos_btn_back_selector, 0, 0, 0);
        backLabel.setOnClickListener(this);

        avatarView = (ImageView) findViewById(R.id.imgview_head_photo);
        findViewById(R.id.llayout_modify_head).setOnClickListener(this);
        nicknameInput = (EditText) findViewById(R.id.edit_user_nickname);
        nicknameInput.setHint(R.string.cloudphotos_hint_input_nickname);
        nicknameInput.addTextChangedListener(new PerfectInfoTextWatcher(this));
        completeView = (TextView) findViewById(R.id.tv_complete);
        completeView.setText(R.string.cloudphotos_complete);
        completeView.setOnClickListener(this);

        String name = null;
        String avatar = null;
        if (user != null) {
            if (user.getIs_auto_name() != 1) {
                name = user.getName();
            }
            avatar = user.getAvatar();
        }
        if (suggestion != null) {
            if (TextUtils.isEmpty(name)) {
                name = suggestion.getSuggested_name();
            }
            if (TextUtils.isEmpty(avatar)) {
                avatar = suggestion.getSuggested_avatar();
            }
        }
        if (!TextUtils.isEmpty(name)) {
            nicknameInput.setText(name);
            nicknameInput.setSelection(name.length());
        }
        checkNicknameInput(nicknameInput.getText().toString());
        showAvatar(avatar);

        EventBus.getDefault().register(this);
    }

    private void showAvatar(String avatarUrl) {
        if (!TextUtils.isEmpty(avatarUrl)) {
            try {
                ImageLoader.getInstance().displayImage(avatarUrl, avatarView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 昵称合法时才能点击完成
     */
    void checkNicknameInput(String nickname) {
        completeView.setEnabled(AccountValidator.isValidNickname(nickname.trim()));
    }

    private void openAddAvatar() {
        submitted = false;
        Intent intent = new Intent(this, AddAvatarActivity.class);
        intent.putExtra("EXTRA_FROM_USER_INFO", true);
        startActivityForResult(intent, 101);
        overridePendingTransition(R.anim.cloudphotos_slide_in_from_bottom, 0);
    }

    private void submit() {
        String name = nicknameInput.getText().toString().trim();
        if (!AccountValidator.isValidNickname(name)) {
            ToastUtil.show(R.string.cloudphotos_nickname_form_error);
            return;
        }
        if (!NetworkStateUtils.isNetworkAvailable(this)) {
            showNetworkError();
            return;
        }
        UserInfoParameters info = new UserInfoParameters();
        info.setName(name);
        if (suggestion != null) {
            if (user == null || TextUtils.isEmpty(user.getAvatar())) {
                info.setAvatar(suggestion.getSuggested_avatar());
            }
            info.setBirthday(suggestion.getSuggested_birthday());
            info.setGender(suggestion.getSuggested_gender());
            info.setCountry_id(suggestion.getSuggested_country());
            info.setProvince_id(suggestion.getSuggested_province());
            info.setCity_id(suggestion.getSuggested_city());
        }
        submitted = true;
        showLoadingDialog();
        AccountRequests.updateUserInfo(this, info, new PerfectInfoResponseHandler(this));
    }

    @Override
    public void onClick(View v) {
        if (isRapidRepeat(500)) {
            return;
        }
        int id = v.getId();
        if (id == R.id.action_bar_left_label) {
            onBackPressed();
        } else if (id == R.id.llayout_modify_head) {
            openAddAvatar();
        } else if (id == R.id.tv_complete) {
            submit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == RESULT_OK && data != null) {
            String path = data.getStringExtra("save_path");
            if (!TextUtils.isEmpty(path)) {
                avatarView.setImageBitmap(BitmapFactory.decodeFile(path));
            }
        }
    }

    /**
     * 头像上传后带回新的用户信息; 提交资料成功后关闭
     */
    public void onEvent(LoginEvent event) {
        if (event == null || event.getUser() == null) {
            return;
        }
        if (submitted) {
            setResult(RESULT_OK);
            finish();
        } else {
            user = event.getUser();
            showAvatar(user.getAvatar());
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
