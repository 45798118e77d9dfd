/*
 * Acts as a pass-through screen. If a running task is rooted at MainActivity, it brings that
 * task's top screen forward; otherwise it starts MainActivity. It then finishes itself.
 */
package com.renvozo.boxxcam.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.List;

public class JumpActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityManager activityManager = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
        // Scans at most 99 running tasks, and the first one whose base activity is MainActivity
        // wins.
        List<ActivityManager.RunningTaskInfo> appTaskList = activityManager.getRunningTasks(99);
        boolean exist = false;

        OUTTER: for (ActivityManager.RunningTaskInfo appTask : appTaskList) {
            ComponentName baseActivity = appTask.baseActivity;
            if (baseActivity.equals(new ComponentName(this, MainActivity.class))) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Targets the task's current top activity, so the user lands where they left off
                // rather than back at MainActivity.
                intent.setComponent(appTask.topActivity);
                this.startActivity(intent);
                exist = true;
                break OUTTER;
            }
        }

        if (!exist) {
            this.startActivity(new Intent(this, MainActivity.class));
        }

        // finish runs on both paths, so this screen never stays in the back stack.
        finish();
    }
}
