package com.renvozo.cloudphotos.galleryActivity;

import com.renvozo.account.widget.dialog.ListItemCallback;
import com.renvozo.cloudphotos.galleryEvent.CountEvent;

import unnamed.EventDispatcher;

class TaskDialogCallback implements ListItemCallback {
    final TaskManagerActivity activity;

    TaskDialogCallback(TaskManagerActivity taskManagerActivity) {
        this.activity = taskManagerActivity;
    }

    @Override
    public void onItemSelected(int location) {
        this.activity.handleTaskAction(location);
        EventDispatcher.getDefault().post(new CountEvent(location));
    }
}
