/*
 * Caches the title view of one group header row so MobileCodeAdapter can reuse it.
 */
package com.renvozo.account.activity;

import android.widget.TextView;

/**
 * 定义一个 group 的数据结构
 */
class GroupViewHolder {
    final MobileCodeAdapter adapter;

    TextView titleView;
    
    GroupViewHolder(MobileCodeAdapter adapter) {
        this.adapter = adapter;
    }
}
