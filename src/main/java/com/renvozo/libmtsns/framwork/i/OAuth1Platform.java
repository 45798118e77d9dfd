package com.renvozo.libmtsns.framwork.i;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.renvozo.libmtsns.framwork.model.ResultMsg;
import com.renvozo.libmtsns.framwork.util.DecodeSharedPreferences;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import unnamed.HttpClient;
import unnamed.HttpRequest;
import unnamed.HttpResponseListener;
import unnamed.StringResources;
import unnamed.UrlUtil;

/**
 * 以OAuth 1.0a（HMAC-SHA1）网页授权的平台：取request token后在登录页中登录，
 * 登录页把回调地址交给{@link #completeAuthorize(Uri)}换取access token并保存。
 * oauth参数随表单参数一起提交
 */
public abstract class OAuth1Platform extends Platform {
    private final String requestTokenUrl;
    private final String authorizeUrl;
    private final String accessTokenUrl;
    private final Class<?> loginActivity;
    private final String loginUrlExtra;

    private OnAuthorizeListener authorizeListener;
    private String requestTokenSecret;

    /**
     * @param loginActivity 登录页，授权地址以loginUrlExtra传给它
     */
    protected OAuth1Platform(Activity context, String requestTokenUrl, String authorizeUrl, String accessTokenUrl,
            Class<?> loginActivity, String loginUrlExtra) {
        super(context);
        this.requestTokenUrl = requestTokenUrl;
        this.authorizeUrl = authorizeUrl;
        this.accessTokenUrl = accessTokenUrl;
        this.loginActivity = loginActivity;
        this.loginUrlExtra = loginUrlExtra;
    }

    private SharedPreferences getPrefs() {
        return DecodeSharedPreferences.getDecodeSharedPreferences(getContext(), getClass().getName(),
                Context.MODE_APPEND);
    }

    @Override
    protected void realAuthorize(OnAuthorizeListener listener) {
        if (!isContextEffect()) {
            return;
        }
        authorizeListener = listener;
        OAuth1PlatformConfig config = (OAuth1PlatformConfig) getPlatformConfig();
        Map<String, String> params = new HashMap<String, String>();
        params.put("oauth_callback", config.getRediretUrl());
        HttpClient.getInstance().requestAsync(new HttpResponseListener() {
            @Override
            public boolean onResponse(String url, long id, String response) {
                String token = UrlUtil.getParameter(response, "oauth_token");
                String tokenSecret = UrlUtil.getParameter(response, "oauth_token_secret");
                if (TextUtils.isEmpty(token) || TextUtils.isEmpty(tokenSecret) || !isContextEffect()) {
                    failAuthorize();
                    return false;
                }
                requestTokenSecret = URLDecoder.decode(tokenSecret);
                Intent intent = new Intent(getContext(), loginActivity);
                intent.putExtra(loginUrlExtra, authorizeUrl + "?oauth_token=" + token);
                getContext().startActivity(intent);
                return true;
            }

            @Override
            public void onFailure(String url, long id, int statusCode, Exception e) {
                onNetworkFailure();
            }
        }, new HttpRequest(requestTokenUrl, sign(requestTokenUrl, params, config, null, null)));
    }

    /**
     * 处理授权后跳转到的回调地址：用oauth_verifier换取access token并保存，没有oauth_verifier时为取消授权。
     * 在后台线程中调用
     */
    protected void completeAuthorize(Uri uri) {
        if (!isContextEffect()) {
            return;
        }
        String token = uri.getQueryParameter("oauth_token");
        String verifier = uri.getQueryParameter("oauth_verifier");
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(verifier)) {
            cancelAuthorize();
            return;
        }
        OAuth1PlatformConfig config = (OAuth1PlatformConfig) getPlatformConfig();
        Map<String, String> params = new HashMap<String, String>();
        params.put("oauth_verifier", verifier);
        HttpClient.getInstance().requestSync(new HttpResponseListener() {
            @Override
            public boolean onResponse(String url, long id, String response) {
                String accessToken = UrlUtil.getParameter(response, "oauth_token");
                String accessTokenSecret = UrlUtil.getParameter(response, "oauth_token_secret");
                if (TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(accessTokenSecret) || !isContextEffect()) {
                    failAuthorize();
                    return false;
                }
                getPrefs().edit()
                        .putString("oauth_token", URLDecoder.decode(accessToken))
                        .putString("oauth_token_secret", URLDecoder.decode(accessTokenSecret))
                        .commit();
                callbackStatusOnUI(ACTION_LOGIN, ResultMsg.getMsg(getContext(), 0));
                final OnAuthorizeListener listener = authorizeListener;
                authorizeListener = null;
                if (listener != null) {
                    getContext().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onComplete();
                        }
                    });
                }
                return true;
            }

            @Override
            public void onFailure(String url, long id, int statusCode, Exception e) {
                onNetworkFailure();
            }
        }, new HttpRequest(accessTokenUrl, sign(accessTokenUrl, params, config, token, requestTokenSecret)));
    }

    /**
     * 用户取消授权
     */
    protected void cancelAuthorize() {
        authorizeListener = null;
        if (isContextEffect()) {
            callbackCancelOnUI(ACTION_LOGIN);
        }
    }

    private void failAuthorize() {
        authorizeListener = null;
        if (isContextEffect()) {
            callbackStatusOnUI(ACTION_LOGIN,
                    new ResultMsg(-1006, getContext().getString(StringResources.login_fail)));
        }
    }

    private void onNetworkFailure() {
        authorizeListener = null;
        if (isContextEffect()) {
            callbackStatusOnUI(ACTION_LOGIN, ResultMsg.getMsg(getContext(), -1005));
        }
    }

    @Override
    public boolean isAuthorized() {
        return isContextEffect() && !TextUtils.isEmpty(getPrefs().getString("oauth_token", null));
    }

    @Override
    public void logout() {
        if (isContextEffect()) {
            getPrefs().edit().clear().commit();
            callbackStatusOnUI(ACTION_LOGOUT,
                    new ResultMsg(0, getContext().getString(StringResources.logout_success)));
        }
    }

    @Override
    public void cancel(int nAction) {
    }

    @Override
    protected ResultMsg getErrorInfoByCode(int nErrCode) {
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * POST请求的参数加上oauth_*参数和oauth_signature
     */
    private static Map<String, Object> sign(String url, Map<String, String> params, OAuth1PlatformConfig config,
            String token, String tokenSecret) {
        TreeMap<String, String> all = new TreeMap<String, String>(params);
        all.put("oauth_consumer_key", config.getAppKey());
        all.put("oauth_nonce", UUID.randomUUID().toString().replace("-", ""));
        all.put("oauth_signature_method", "HMAC-SHA1");
        all.put("oauth_timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        all.put("oauth_version", "1.0");
        if (token != null) {
            all.put("oauth_token", token);
        }
        StringBuilder paramString = new StringBuilder();
        for (Map.Entry<String, String> entry : all.entrySet()) {
            if (paramString.length() > 0) {
                paramString.append('&');
            }
            paramString.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
        }
        String baseString = "POST&" + encode(url) + "&" + encode(paramString.toString());
        String key = encode(config.getAppSecret()) + "&" + (tokenSecret != null ? encode(tokenSecret) : "");
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA1"));
            all.put("oauth_signature",
                    Base64.encodeToString(mac.doFinal(baseString.getBytes("UTF-8")), Base64.NO_WRAP));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return new HashMap<String, Object>(all);
    }

    /**
     * RFC 3986的百分号编码
     */
    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8")
                    .replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }
}
