/*
 * Shows the stored user's account details: name, phone and avatar from the user object, plus
 * weixin, qq and weibo screen names parsed from a JSON string of external info. The back button
 * closes the screen, and the logout button is handed to LogoutClickListener.
 */
package com.renvozo.boxxcam.activity;

import android.text.TextUtils;
import android.widget.TextView;

import com.renvozo.account.bean.User;
import com.renvozo.account.widget.CircleImageView;
import com.renvozo.boxxcam.R;
import com.renvozo.cloudphotos.CloudphotosConfig;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CloseClickListener;
import unnamed.LogoutClickListener;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MeituAccountActivity extends BaseActivity {
    private CircleImageView avatarView;
    private TextView nameView;
    private TextView phoneView;
    private TextView weiboView;
    private TextView weixinView;
    private TextView qqView;

    @Override
    protected void initView() {
        setContentView(R.layout.meitu_account_detail);
        nameView = ((TextView) this.findViewById(R.id.nickname));
        phoneView = ((TextView) this.findViewById(R.id.phone));
        weixinView = ((TextView) this.findViewById(R.id.weixin));
        weiboView = ((TextView) this.findViewById(R.id.weibo));
        qqView = ((TextView) this.findViewById(R.id.qq));
        avatarView = (CircleImageView) this.findViewById(R.id.avatar);

        String externalInfo = CloudphotosConfig.getUserExternalInfo();
        User user = CloudphotosConfig.getUser(this);
        nameView.setText(user.getName());
        phoneView.setText(user.getPhone());

        // The avatar is skipped when its URL is empty. Any exception from the image loader is only
        // printed, so the rest of the screen still fills in.
        if (!TextUtils.isEmpty(user.getAvatar())) {
            try {
                ImageLoader.getInstance().displayImage(user.getAvatar(), avatarView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The expected shape is an object with optional weixin, qq and weibo sub-objects, each
        // holding an optional screen_name. A view keeps its layout text when its key is missing.
        // Any JSONException ends the whole block: for example, a weixin value that is not an
        // object leaves qq and weibo unset too.
        if (!TextUtils.isEmpty(externalInfo)) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(externalInfo);

                if (jsonObject.has("weixin")) {
                    JSONObject weixinJsonObj = jsonObject.getJSONObject("weixin");
                    if (weixinJsonObj.has("screen_name")) {
                        weixinView.setText(weixinJsonObj.getString("screen_name"));
                    }
                }
                if (jsonObject.has("qq")) {
                    JSONObject qqJsonObj = jsonObject.getJSONObject("qq");
                    if (qqJsonObj.has("screen_name")) {
                        qqView.setText(qqJsonObj.getString("screen_name"));
                    }
                }

                if (jsonObject.has("weibo")) {
                    JSONObject weiboJsonObj = jsonObject.getJSONObject("weibo");
                    if (weiboJsonObj.has("screen_name")) {
                        weiboView.setText(weiboJsonObj.getString("screen_name"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        this.findViewById(R.id.back_button).setOnClickListener(new CloseClickListener(this));
        this.findViewById(R.id.logout).setOnClickListener(new LogoutClickListener(this));
    }
}
