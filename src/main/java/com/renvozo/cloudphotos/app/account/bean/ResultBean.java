/*
 * Carries three boolean answers from an account check: a general result, whether registration is
 * allowed, and whether the account already exists.
 */
package com.renvozo.cloudphotos.app.account.bean;

import com.renvozo.account.bean.BaseBean;

public class ResultBean extends BaseBean {

    /* 是否允许注册 */
    private boolean allowed_register;

    /**
     * A primitive boolean, so it reads false when the source never set it.
     */
    private boolean is_exist_account;

    private boolean result;

    /**
     * Named get rather than is, unlike the other two accessors.
     */
    public boolean getResult() {
        return result;
    }

    public boolean isAllowed_register() {
        return allowed_register;
    }

    public boolean isIs_exist_account() {
        return is_exist_account;
    }

    public void setAllowed_register(boolean allowed_register) {
        this.allowed_register = allowed_register;
    }

    public void setIs_exist_account(boolean is_exist_account) {
        this.is_exist_account = is_exist_account;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
