package com.renvozo.template.bean;

/**
 * Collects named integer error codes. -1 stands for no network. The other codes are five-digit
 * values in the 10xxx and 21xxx ranges, including codes that call for a captcha, token errors and
 * an unregistered account.
 */
public class ErrorCode {

    public final static int ERROR_CODE_LOGIN_NEED_CAPTCHA = 21019; // 登录需要验证码
    public final static int ERROR_CODE_NEED_CAPTCHA = 21021; // 需要验证码

    /**
     * 网络原因
     */
    public static final int ERROR_NO_NETWORK = -1;

    /**
     * 非法请求
     */
    public static final int ILLEGAL_REQUEST = 10101;
    /**
     * 未授权
     */
    public static final int NON_API = 10102;
    /**
     * 远程服务错误
     */
    public static final int REMORE_SERVICE = 10106;
    /**
     * 系统错误
     */
    public static final int SYSERROR = 10105;
    /**
     * 参数错误
     */
    public static final int ILLEGAL_PARAM = 10107;

    /**
     * access_token过期
     */
    public static final int ACCESSTOKEN_EXPIRED = 10113;

    /**
     * access_token不合法
     */
    public static final int ILLEGAL_ACCESSTOKEN = 10109;

    /**
     * 账号未注册
     */
    public static final int PHONT_UN_REGISTER = 21008;
}
