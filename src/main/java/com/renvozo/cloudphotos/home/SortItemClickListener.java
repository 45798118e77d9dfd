package com.renvozo.cloudphotos.home;

import com.renvozo.account.widget.dialog.OnItemSelectedListener;

/**
 * 按时间、地点排列: 切到对应的页
 */
class SortItemClickListener implements OnItemSelectedListener {
    private final HomeActivity activity;

    SortItemClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int which) {
        activity.onTabSelected(which);
    }
}
