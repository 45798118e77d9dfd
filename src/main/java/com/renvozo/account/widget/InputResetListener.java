package com.renvozo.account.widget;

/**
 * 输入框被清空按钮清空时的回调
 */
public interface InputResetListener {
    void onReset();
}
