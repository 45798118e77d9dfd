package com.renvozo.cloudphotos.app.setting.capacity.activity;

import com.renvozo.cloudphotos.app.setting.capacity.adapter.CapacityTaskAdapter;

/**
 * 任务列表的点击: 记下点的是哪个任务, 交给页面处理
 */
class TaskCallback implements CapacityTaskAdapter.TaskClickListener {
    final CapacityTaskActivity activity;

    TaskCallback(CapacityTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTaskClick(boolean isBottom, int type, int position) {
        activity.selectedPosition = position;
        CapacityTaskActivity.onTaskClick(activity, isBottom, type, position);
    }
}
