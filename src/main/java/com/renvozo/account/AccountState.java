package com.renvozo.account;

/**
 * 账号模块的运行状态
 */
public class AccountState {
    private static final AccountState instance = new AccountState();

    /** 登录页是否已显示 */
    private boolean loginShowing = false;

    public static AccountState getInstance() {
        return instance;
    }

    public void setLoginShowing(boolean loginShowing) {
        this.loginShowing = loginShowing;
    }
}
