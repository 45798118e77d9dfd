package com.renvozo.template.bean;

/**
 * 接口返回的错误信息：{"error": "...", "error_code": 10109}
 */
public class ErrorBean extends BaseBean {
    private String error;
    private int error_code;
    private int statusCode;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public int getError_code() {
        return error_code;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    @Override
    public String toString() {
        return "error=" + error + " error_code=" + error_code + " statusCode=" + statusCode;
    }
}
