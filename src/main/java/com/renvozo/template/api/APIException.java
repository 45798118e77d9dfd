/*
 * Carries a failed API call's HTTP status code, raw response body and an error-type string, as a
 * BaseBean. Both argument constructors look the error type up in the shared static map, replacing
 * it with the mapped text when the key is present and keeping it unchanged otherwise.
 */
package com.renvozo.template.api;

import com.renvozo.libmtsns.framwork.util.SnsUtil;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.template.bean.BaseBean;

import java.util.HashMap;

public class APIException extends BaseBean {
    public static final String ERROR_NETWORK = "feedback_error_network";
    public static final String error_data_illegal = "feedback_error_data_illegal";
    public static final String error_server_exception = "feedback_error_server_exception";
    /**
     * These three are resolved once, at class load, by resource name through the application
     * instance, and do not change afterwards.
     */
    public static final String ERROR_NET = SnsUtil.getStringByName(BaseApplication.getInstance(), ERROR_NETWORK);
    public static final String ERROR_DATA_ANALYSIS = SnsUtil.getStringByName(BaseApplication.getInstance(), error_data_illegal);
    public static final String ERROR_SERVER_EXCEPTION = SnsUtil.getStringByName(BaseApplication.getInstance(), error_server_exception);

    /**
     * Static and shared by every instance; keys are raw error types, values the text that replaces
     * them.
     */
    private static HashMap<String, String> mErrorTextMap = new HashMap<>();
    public String errorType;
    public int statusCode;
    public String response;

    public APIException() {
    }

    /**
     * 自定义错误信息和错误类型的构造函数.
     *
     * @param statusCode 状态码
     * @param response   响应内容
     */
    public APIException(int statusCode, String response, String errorType) {
        this.statusCode = statusCode;
        this.response = response;
        this.errorType = mErrorTextMap.containsKey(errorType) ? mErrorTextMap.get(errorType) : errorType;
    }


    public APIException(int statusCode, int errorCode, Exception e) {
        this.statusCode = statusCode;
        // For example, errorCode 404 becomes "404", then is swapped for its mapped text if "404"
        // is a key.
        this.errorType = String.valueOf(errorCode);
        if (mErrorTextMap.containsKey(errorType)) {
            errorType = mErrorTextMap.get(errorType);
        }
    }

    public String getErrorType() {
        return errorType;
    }

    public void setErrorType(String errorType) {
        this.errorType = errorType;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }
}
