/*
 * Item callback for the task manager's dialog: reports the chosen tab to statistics, then
 * broadcasts its location as a CountEvent on the default event bus.
 */
package com.renvozo.cloudphotos.galleryActivity;

import com.renvozo.account.widget.dialog.OnItemSelectedListener;
import com.renvozo.cloudphotos.galleryEvent.CountEvent;

import de.greenrobot.event.EventBus;

class TaskDialogCallback implements OnItemSelectedListener {
    final TaskManagerActivity activity;

    TaskDialogCallback(TaskManagerActivity taskManagerActivity) {
        this.activity = taskManagerActivity;
    }

    @Override
    public void onItemSelected(int location) {
        this.activity.reportTabStatistic(location);
        EventBus.getDefault().post(new CountEvent(location));
    }
}
