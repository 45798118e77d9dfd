package com.renvozo.account.widget.dialog;

/**
 * 列表对话框中某一项被点击
 */
public interface OnItemSelectedListener {
    void onItemSelected(int which);
}
