/*
 * Dialog button listener for TaskManagerActivity that only dismisses the clicked dialog and
 * ignores the activity and the button index.
 */
package com.renvozo.cloudphotos.galleryActivity;

import android.content.DialogInterface;

class TaskDismissListener implements DialogInterface.OnClickListener {
    final TaskManagerActivity activity;

    TaskDismissListener(TaskManagerActivity taskManagerActivity) {
        this.activity = taskManagerActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int w) {
        dialog.dismiss();
    }
}
