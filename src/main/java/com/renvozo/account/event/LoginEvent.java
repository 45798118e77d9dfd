package com.renvozo.account.event;

import com.renvozo.account.bean.User;

/**
 * 登录成功(或用户信息更新)后通过 EventBus 发出的事件
 */
public class LoginEvent {
    private final User user;

    public LoginEvent(User user) {
        this.user = user;
    }

    public User getUser() {
        return user;
    }
}
