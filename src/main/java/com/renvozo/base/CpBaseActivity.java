/*
 * Base activity that handles shared lifecycle work. It registers a close-system-dialogs receiver
 * in onCreate and unregisters it in onDestroy, tracks created, paused and resumed flags, and
 * cancels any AsyncTasks left in runningTasks on destroy. It also offers a lazily built loading
 * dialog, a static rapid-repeat check shared by all activities, and helpers for starting
 * activities and showing a network-error toast.
 */
package com.renvozo.base;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;

import com.renvozo.account.widget.dialog.LoadingDialog;
import com.renvozo.account.widget.dialog.LoadingDialogBuilder;
import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;
import com.renvozo.library.util.ui.activity.BaseFragmentActivity;

import java.util.ArrayList;

import unnamed.CloseSystemDialogsReceiver;
import unnamed.LoadingDialogDismissListener;

/**
 * CloudPhotos主体Activity基类
 */
public class CpBaseActivity extends BaseFragmentActivity
{
    public boolean                         loading           = false;
    public Context                         activityContext;
    /**
     * Tasks added here are cancelled and the list is dropped to null in onDestroy.
     */
    protected ArrayList<AsyncTask<?, ?, ?>> runningTasks;
    protected boolean                      finishing         = false;
    public boolean                         paused            = false;
    public boolean                         resumed           = false;
    /**
     * Built on first showLoadingDialog call and reused afterwards.
     */
    private LoadingDialog                  loadingDialog     = null;
    private CloseSystemDialogsReceiver closeDialogReceiver;

    private boolean created;

    private void registerCloseReceiver()
    {
        //注册广播接收者
        closeDialogReceiver = new CloseSystemDialogsReceiver(this);
        // Registered once per onCreate; onDestroy unregisters this same instance.
        registerReceiver(closeDialogReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    /**
     * Static, so one timestamp is shared by every activity instance.
     */
    private static long lastActionTime = 0;

    /**
     * Returns true when less than repeatInterval milliseconds have passed since the previous call.
     * Example: previous call at 1000, now 1300, interval 500 gives 300 < 500, so true. The
     * timestamp is updated either way.
     */
    public static synchronized boolean isRapidRepeat(long repeatInterval)
    {
        long currentTime = System.currentTimeMillis();
        boolean isRapidRepeat = currentTime - lastActionTime < repeatInterval;
        lastActionTime = System.currentTimeMillis();
        return isRapidRepeat;
    }

    private void cancelTasks()
    {
        if (runningTasks != null && !runningTasks.isEmpty())
        {
            for (AsyncTask<?, ?, ?> task : runningTasks)
            {
                if (!task.isCancelled())
                {
                    // Passing true lets the task's thread be interrupted if it is running.
                    task.cancel(true);
                }
            }
            runningTasks.clear();
            // Nulling the list makes a second call a no-op.
            runningTasks = null;
        }
    }

    public void startActivityOf(Class<?> cls)
    {
        Intent intent = new Intent(CpBaseActivity.this, cls);
        startActivity(intent);
    }

    public void startActivityWithCode(Class<?> cls, int requestCode)
    {
        final Intent intent = new Intent(CpBaseActivity.this, cls);
        startActivityForResult(intent, requestCode);
    }

    public void showNetworkError()
    {
        ToastUtil.show(R.string.cloudphotos_error_network);
    }

    /**
     * 显示数据加载进度框(子类可重写)
     */
    public void showLoadingDialog()
    {
        if (loadingDialog == null)
        {
            loadingDialog = new LoadingDialogBuilder(this).setCanceledOnTouchOutside(false).create();
            // The dismiss listener is set once, when the dialog is built.
            loadingDialog.setOnDismissListener(new LoadingDialogDismissListener(this));
        }

        // The isShowing check keeps a second call from showing the dialog again.
        if (loadingDialog != null && !loadingDialog.isShowing())
        {
            loadingDialog.show();
        }
    }

    public boolean isCreated()
    {
        return created;
    }

    public void hideLoadingDialog()
    {
        if (loadingDialog != null && loadingDialog.isShowing())
        {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        registerCloseReceiver();
        activityContext = this;
        created = true;
    }

    @Override
    protected void onDestroy()
    {
        // Cleared before super.onDestroy so isCreated reports false during teardown.
        created = false;
        super.onDestroy();
        // Pairs with registerCloseReceiver in onCreate.
        unregisterReceiver(closeDialogReceiver);
        cancelTasks();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        paused = true;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        paused = false;
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }
}
