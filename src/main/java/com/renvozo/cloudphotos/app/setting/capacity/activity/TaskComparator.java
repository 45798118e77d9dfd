package com.renvozo.cloudphotos.app.setting.capacity.activity;

import com.renvozo.cloudphotos.bean.CapacityTask;

import java.util.Comparator;

/**
 * 任务按权重从大到小排
 */
class TaskComparator implements Comparator<CapacityTask> {
    final CapacityTaskActivity activity;

    TaskComparator(CapacityTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(CapacityTask t1, CapacityTask t2) {
        return Float.compare(t2.getWeight(), t1.getWeight());
    }
}
