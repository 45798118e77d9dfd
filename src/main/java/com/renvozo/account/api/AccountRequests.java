package com.renvozo.account.api;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.renvozo.account.AppConfig;
import com.renvozo.account.bean.SuggestionBean;
import com.renvozo.account.bean.UserInfoParameters;
import com.renvozo.account.oauth.OauthBean;
import com.renvozo.account.oauth.OauthPreferences;
import com.renvozo.account.util.CountryCodeHelper;
import com.renvozo.library.util.Debug.Debug;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 账号服务器接口 (AppConfig 中的 host, 默认 http://id.api.vendor.example/v2).
 * 成功时返回 json 对象 (用户, 令牌或 {"result":true}), 失败时返回 {"error":"...","error_code":n},
 * 由传入的 TextHttpResponseHandler 解析.
 * 每个请求带 client_id / client_secret / device_id / language, 已登录时带 access_token.
 * 接口路径在代码中没有记载, 这里取最直白的命名.
 */
public class AccountRequests {

    private static final AsyncHttpClient client = new AsyncHttpClient();

    private static String clientId = "";
    private static String clientSecret = "";

    static {
        client.setTimeout(15000);
    }

    /**
     * 设置接入方的 client_id 和 client_secret
     */
    public static void setCredentials(String source, String secret) {
        clientId = source;
        clientSecret = secret;
    }

    private static String url(String path) {
        return AppConfig.getInstance().getHost() + path;
    }

    private static String deviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    private static RequestParams params(Context context, String... keyValues) {
        RequestParams params = new RequestParams();
        params.put("client_id", clientId);
        params.put("client_secret", clientSecret);
        params.put("device_id", deviceId(context));
        params.put("language", CountryCodeHelper.getLanguageCode());
        String token = OauthPreferences.loadBean(context).getAccess_token();
        if (!TextUtils.isEmpty(token)) {
            params.put("access_token", token);
        }
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            if (keyValues[i + 1] != null) {
                params.put(keyValues[i], keyValues[i + 1]);
            }
        }
        return params;
    }

    private static void get(Context context, String path, RequestParams params, ResponseHandlerInterface handler) {
        Debug.debug("AccountRequests get " + path);
        client.get(context, url(path), params, handler);
    }

    private static void post(Context context, String path, RequestParams params, ResponseHandlerInterface handler) {
        Debug.debug("AccountRequests post " + path);
        client.post(context, url(path), params, handler);
    }

    // ---------------- 图形验证码 ----------------

    /**
     * 图形验证码图片地址, 与本机的 device_id 对应
     */
    public static String getCaptchaUrl(Context context) {
        return url("/captcha/show.png") + "?client_id=" + clientId + "&device_id=" + deviceId(context);
    }

    // ---------------- 登录 ----------------

    public static void loginByEmail(Context context, String email, String password, String captcha,
                                    ResponseHandlerInterface handler) {
        post(context, "/oauth/access_token.json", params(context, "grant_type", "email", "email", email,
                "password", password, "captcha", captcha), handler);
    }

    public static void loginByPhone(Context context, String phone, String password, int countryCode, String captcha,
                                    ResponseHandlerInterface handler) {
        post(context, "/oauth/access_token.json", params(context, "grant_type", "phone", "phone", phone,
                "phone_cc", String.valueOf(countryCode), "password", password, "captcha", captcha), handler);
    }

    /**
     * 第三方平台 (weibo, qq, weixin) 授权后的登录
     */
    public static void loginByPlatform(Context context, String platform, String platformToken, Long expiresIn,
                                       String openId, ResponseHandlerInterface handler) {
        post(context, "/oauth/access_token.json", params(context, "grant_type", "platform", "platform", platform,
                "platform_token", platformToken, "expires_in", expiresIn == null ? null : String.valueOf(expiresIn),
                "openid", openId), handler);
    }

    // ---------------- 短信验证码 ----------------

    /**
     * 发送短信验证码, type 为 register, reset_password, verify_phone_login 等
     */
    public static void sendPhoneVerifyCode(Context context, String type, String phone, int countryCode, String captcha,
                                           int isResend, ResponseHandlerInterface handler) {
        post(context, "/verify_code/send.json", params(context, "type", type, "phone", phone,
                "phone_cc", String.valueOf(countryCode), "captcha", captcha, "is_resend", String.valueOf(isResend)),
                handler);
    }

    /**
     * 邮箱账号绑定手机时发送短信验证码
     */
    public static void sendVerifyCode(Context context, String phone, int countryCode, String captcha, String email,
                                      int isResend, ResponseHandlerInterface handler) {
        post(context, "/verify_code/send.json", params(context, "type", "verify_phone_email_login", "phone", phone,
                "phone_cc", String.valueOf(countryCode), "captcha", captcha, "email", email,
                "is_resend", String.valueOf(isResend)), handler);
    }

    /**
     * 发送短信验证码, 并带上账号中尚未验证的手机号
     */
    public static void sendPhoneVerifyCodeWithUnverifiedBind(Context context, String type, String phone, int countryCode,
                                                             String captcha, int isResend, String unverifiedPhone,
                                                             String unverifiedPhoneCc, ResponseHandlerInterface handler) {
        post(context, "/verify_code/send.json", params(context, "type", type, "phone", phone,
                "phone_cc", String.valueOf(countryCode), "captcha", captcha, "is_resend", String.valueOf(isResend),
                "unverified_phone", unverifiedPhone, "unverified_phone_cc", unverifiedPhoneCc), handler);
    }

    private static void checkVerifyCode(Context context, String type, String countryCode, String phone, String code,
                                        ResponseHandlerInterface handler) {
        post(context, "/verify_code/check.json", params(context, "type", type, "phone", phone,
                "phone_cc", countryCode, "verify_code", code), handler);
    }

    /** 校验注册的短信验证码 */
    public static void registerByPhone(Context context, String countryCode, String phone, String code,
                                       ResponseHandlerInterface handler) {
        checkVerifyCode(context, "register", countryCode, phone, code, handler);
    }

    /** 校验找回密码的短信验证码 */
    public static void resetPasswordVerifyCode(Context context, String countryCode, String phone, String code,
                                               ResponseHandlerInterface handler) {
        checkVerifyCode(context, "reset_password", countryCode, phone, code, handler);
    }

    public static void verifyPlatformLoginCode(Context context, String countryCode, String phone, String code,
                                               ResponseHandlerInterface handler) {
        checkVerifyCode(context, "verify_phone_platform_login", countryCode, phone, code, handler);
    }

    public static void verifyPhoneEmailLoginCode(Context context, String countryCode, String phone, String code,
                                                 ResponseHandlerInterface handler) {
        checkVerifyCode(context, "verify_phone_email_login", countryCode, phone, code, handler);
    }

    public static void verifyAnotherPhoneLoginCode(Context context, String countryCode, String phone, String code,
                                                   ResponseHandlerInterface handler) {
        checkVerifyCode(context, "verify_another_phone_login", countryCode, phone, code, handler);
    }

    public static void verifyPhoneLoginCode(Context context, String countryCode, String phone, String code,
                                            ResponseHandlerInterface handler) {
        checkVerifyCode(context, "verify_phone_login", countryCode, phone, code, handler);
    }

    // ---------------- 注册, 重置密码 ----------------

    /**
     * 手机号注册, 返回 initial_login_token 和建议资料
     */
    public static void verifyRegister(Context context, String phone, String password, int countryCode, String code,
                                      ResponseHandlerInterface handler) {
        post(context, "/users/register.json", params(context, "phone", phone, "phone_cc", String.valueOf(countryCode),
                "password", password, "verify_code", code), handler);
    }

    public static void resetPasswordByPhone(Context context, String phone, String password, int countryCode,
                                            String code, ResponseHandlerInterface handler) {
        post(context, "/users/reset_password.json", params(context, "phone", phone,
                "phone_cc", String.valueOf(countryCode), "password", password, "verify_code", code), handler);
    }

    /**
     * 用 initial_login_token 创建账号, 返回 access_token 和用户
     */
    public static void quickCreateUser(Context context, SuggestionBean suggestion, ResponseHandlerInterface handler) {
        OauthBean bean = OauthPreferences.loadBean(context);
        RequestParams params = params(context, "initial_login_token", bean.getInitial_login_token());
        if (suggestion != null) {
            if (suggestion.getSuggested_name() != null) {
                params.put("name", suggestion.getSuggested_name());
            }
            if (suggestion.getSuggested_avatar() != null) {
                params.put("avatar", suggestion.getSuggested_avatar());
            }
            if (suggestion.getSuggested_birthday() != null) {
                params.put("birthday", suggestion.getSuggested_birthday());
            }
            params.put("gender", String.valueOf(suggestion.getSuggested_gender()));
            params.put("country_id", String.valueOf(suggestion.getSuggested_country()));
            params.put("province_id", String.valueOf(suggestion.getSuggested_province()));
            params.put("city_id", String.valueOf(suggestion.getSuggested_city()));
        }
        post(context, "/users/create.json", params, handler);
    }

    // ---------------- 绑定手机 (initial_bind_token) ----------------

    private static void bindPhone(Context context, String type, String bindToken, String code, String phone,
                                  int countryCode, String password, ResponseHandlerInterface handler) {
        post(context, "/users/bind_phone.json", params(context, "type", type, "initial_bind_token", bindToken,
                "verify_code", code, "phone", phone, "phone_cc", String.valueOf(countryCode),
                "password", TextUtils.isEmpty(password) ? null : password), handler);
    }

    /** 邮箱账号绑定手机 */
    public static void verifyInitialBindPhone(Context context, String bindToken, String code, String phone,
                                              int countryCode, ResponseHandlerInterface handler) {
        bindPhone(context, "verify_phone_email_login", bindToken, code, phone, countryCode, null, handler);
    }

    public static void verifyInitialBindPhoneWithType(Context context, String bindToken, String code, String phone,
                                                      int countryCode, ResponseHandlerInterface handler, String type) {
        bindPhone(context, type, bindToken, code, phone, countryCode, null, handler);
    }

    /** 第三方账号绑定手机, 可同时设置密码 */
    public static void verifyPhonePlatformLogin(Context context, String bindToken, String code, String phone,
                                                int countryCode, String password, ResponseHandlerInterface handler) {
        bindPhone(context, "verify_phone_platform_login", bindToken, code, phone, countryCode, password, handler);
    }

    /** 邮箱账号绑定手机并重置密码 */
    public static void verifyResetPassword(Context context, String bindToken, String code, String phone,
                                           int countryCode, String password, ResponseHandlerInterface handler) {
        bindPhone(context, "verify_phone_email_login", bindToken, code, phone, countryCode, password, handler);
    }

    /** 手机号登录时验证手机并设置密码 */
    public static void verifyPhoneLoginWithType(Context context, String bindToken, String password, String code,
                                                String phone, int countryCode, ResponseHandlerInterface handler,
                                                String type) {
        bindPhone(context, type, bindToken, code, phone, countryCode, password, handler);
    }

    // ---------------- 用户资料 ----------------

    /**
     * 当前用户, withPlatforms 为 1 时带上关联的第三方平台 (external_platforms)
     */
    public static void fetchConnectedPlatforms(Context context, int withPlatforms, ResponseHandlerInterface handler) {
        get(context, "/users/show_current.json", params(context, "with_external_platforms",
                String.valueOf(withPlatforms)), handler);
    }

    public static void updateUserName(Context context, String name, ResponseHandlerInterface handler) {
        post(context, "/users/update.json", params(context, "name", name), handler);
    }

    /**
     * 完善资料, 未建账号时用 initial_login_token
     */
    public static void updateUserInfo(Context context, UserInfoParameters info, ResponseHandlerInterface handler) {
        OauthBean bean = OauthPreferences.loadBean(context);
        post(context, "/users/update.json", params(context,
                "initial_login_token", TextUtils.isEmpty(bean.getInitial_login_token()) ? null : bean.getInitial_login_token(),
                "name", info.getName(), "avatar", info.getAvatar(), "birthday", info.getBirthday(),
                "gender", info.getGender() == null ? null : String.valueOf(info.getGender()),
                "country_id", info.getCountry_id() == null ? null : String.valueOf(info.getCountry_id()),
                "province_id", info.getProvince_id() == null ? null : String.valueOf(info.getProvince_id()),
                "city_id", info.getCity_id() == null ? null : String.valueOf(info.getCity_id())), handler);
    }

    /**
     * 上传头像文件, 返回更新后的用户
     */
    public static void updateAvatar(Context context, String filePath, ResponseHandlerInterface handler) {
        RequestParams params = params(context);
        try {
            params.put("avatar_file", new File(filePath));
        } catch (FileNotFoundException e) {
            Debug.error(e);
        }
        post(context, "/users/update_avatar.json", params, handler);
    }

    // ---------------- 第三方平台绑定 ----------------

    /** 把第三方平台账号绑定到当前用户, 返回更新后的用户 */
    public static void bindPlatform(Context context, String platform, String platformToken, int expiresIn,
                                    ResponseHandlerInterface handler) {
        post(context, "/users/bind_platform.json", params(context, "platform", platform,
                "platform_token", platformToken, "expires_in", String.valueOf(expiresIn)), handler);
    }

    /** 解除当前用户与第三方平台账号的绑定 */
    public static void unbindPlatform(Context context, String platform, ResponseHandlerInterface handler) {
        post(context, "/users/unbind_platform.json", params(context, "platform", platform), handler);
    }

    // ---------------- 更换绑定手机 ----------------

    /** 校验当前用户的密码 */
    public static void verifyPassword(Context context, String password, String captcha,
                                      ResponseHandlerInterface handler) {
        post(context, "/users/verify_password.json", params(context, "password", password, "captcha", captcha),
                handler);
    }

    /** 给要换绑的新手机号发送验证码, 需要图形验证码时带上 captcha */
    public static void sendChangePhoneVerifyCode(Context context, String phone, String password, int countryCode,
                                                 String captcha, boolean captchaRequired,
                                                 ResponseHandlerInterface handler) {
        post(context, "/verify_code/send.json", params(context, "type", "change_phone", "phone", phone,
                "phone_cc", String.valueOf(countryCode), "password", password,
                "captcha", captchaRequired ? captcha : null), handler);
    }

    /** 用短信验证码完成换绑, 返回更新后的用户 */
    public static void changePhone(Context context, String code, ResponseHandlerInterface handler) {
        post(context, "/users/update_phone.json", params(context, "verify_code", code), handler);
    }
}
