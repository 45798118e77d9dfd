/*
 * Caches the name, code and divider views of one mobile code row so MobileCodeAdapter can reuse
 * inflated rows.
 */
package com.renvozo.account.activity;

import android.view.View;
import android.widget.TextView;

/**
 * 定义一个 child 的数据结构
 */
class ChildViewHolder {
    final MobileCodeAdapter adapter;

    TextView nameView;

    TextView codeView;

    View dividerView;
    
    ChildViewHolder(MobileCodeAdapter adapter) {
        this.adapter = adapter;
    }
}
