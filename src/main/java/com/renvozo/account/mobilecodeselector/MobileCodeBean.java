package com.renvozo.account.mobilecodeselector;

/**
 * 国家/地区名称与手机区号
 */
public class MobileCodeBean {
    private String name;
    private int code;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
