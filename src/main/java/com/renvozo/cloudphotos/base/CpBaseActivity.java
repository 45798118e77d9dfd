/*
 * Base activity that tracks AsyncTasks started through executeTask and cancels them in onDestroy.
 * It swaps fragments in one container by hiding the current one and adding or showing the next. It
 * keeps currentFragment across recreation by storing it under "mCurFragment" in
 * onSaveInstanceState and reading it back in onCreate. It also builds one non-cancelable loading
 * dialog on demand for showLoading and hideLoading, and sets the paused flag from onPause and
 * onResume. A static timestamp shared by all instances backs the isFrequentCall throttle.
 */
package com.renvozo.cloudphotos.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.renvozo.cloudphotos.R;
import com.renvozo.account.widget.dialog.LoadingDialog;
import com.renvozo.account.widget.dialog.LoadingDialogBuilder;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;
import com.renvozo.library.util.Debug.Debug;

import java.util.ArrayList;

public class CpBaseActivity extends FragmentActivity {
    /**
     * Time of the latest isFrequentCall, shared by all instances because it is static; 0 until the
     * first call.
     */
    private static long lastCallTime = 0;
    public Context hostContext;
    /**
     * True between onPause and the next onResume.
     */
    protected boolean paused = false;
    /**
     * Null until the first tracked executeTask, and null again after cancelRunningTasks.
     */
    protected ArrayList<AsyncTask<?, ?, ?>> runningTasks;
    /**
     * The fragment switchFragment last made visible, or the one restored in onCreate.
     */
    public BaseFragment currentFragment;
    public boolean isLoading = false;
    /**
     * Created by the first showLoading and reused afterwards.
     */
    private LoadingDialog loadingDialog = null;
    private boolean created;

    /**
     * Returns whether the previous call happened less than the given number of milliseconds ago.
     */
    public static synchronized boolean isFrequentCall(long times) {
        // Example: with times 500, calls at t=1000 and t=1300 differ by 300, which is under 500,
        // so the result is true. The first call compares against 0, so it is not frequent for any
        // realistic interval.
        boolean frequent = System.currentTimeMillis() - lastCallTime < times ? true : false;
        // The timestamp moves even when the call was frequent, so a run of rapid calls keeps
        // returning true.
        lastCallTime = System.currentTimeMillis();
        return frequent;
    }

    /**
     * Called from onDestroy. cancel(true) also interrupts a task already in its background work,
     * and tasks already cancelled are skipped. The list is dropped, so a later executeTask creates
     * a new one.
     */
    private void cancelRunningTasks() {
        if (runningTasks != null && !runningTasks.isEmpty()) {
            for(AsyncTask<?, ?, ?> task : runningTasks) {
                if (!task.isCancelled()) {
                    task.cancel(true);
                }
            }
            runningTasks.clear();
            runningTasks = null;
        }
    }

    /**
     * Shows fragment in container id and hides the current one in the same transaction, so both
     * stay attached and keep their state. Passing the current fragment does nothing. The outgoing
     * fragment always gets onHide. onShow fires only when an already added fragment is shown
     * again, not on its first add.
     */
    public void switchFragment(int id,
            BaseFragment fragment, String tag) {

        if(fragment == currentFragment) {
            return;
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        if(currentFragment != null) {
            currentFragment.onHide();
            transaction.hide(currentFragment);
        }
        // tag is used only when the fragment is added for the first time.
        if(!fragment.isAdded()) {
            transaction.add(id, fragment, tag);
            transaction.setTransition(0);
        } else {
            fragment.onShow();
            transaction.show(fragment);
        }
        // commit() is carried out later, so currentFragment changes before the transaction
        // actually runs.
        transaction.commit();
        currentFragment = fragment;
    }

    /**
     * THREAD_POOL_EXECUTOR runs tasks in parallel rather than on AsyncTask's default serial
     * executor. Only tasks with track true are cancelled in onDestroy; untracked tasks keep
     * running after the activity is gone.
     */
    @SuppressLint("NewApi")
    public void executeTask(AsyncTask<Void, ?, ?> task, boolean track) {
        if (track) {
            if (runningTasks == null) {
                runningTasks = new ArrayList<AsyncTask<?, ?, ?>>();
            }
            runningTasks.add(task);
        }
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void openActivity(Class<?> activity) {
        Intent intent = new Intent(this, activity);
        startActivity(intent);
    }
    /**
     * A null bundle starts the activity without extras.
     */
    public void openActivity(Class<?> activity, Bundle bundle) {
        Intent intent = new Intent(this, activity);
        if (bundle != null)
            intent.putExtras(bundle);
        startActivity(intent);
    }
    
    public void showNetworkError() {
        ToastUtil.show(R.string.cloudphotos_error_network);
    }

    /**
     * Repeated calls reuse one dialog and do nothing while it is already showing, so dialogs never
     * stack; hideLoading is the matching call.
     */
    public void showLoading() {
        if(loadingDialog == null){
        	loadingDialog = new LoadingDialogBuilder(this).setCancelable(false)
                    .create();
        	loadingDialog.setOnDismissListener(new DialogDismissListener(this));
        }
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.hostContext = this;
        this.created = true;

        // After recreation, restore the fragment saved by onSaveInstanceState and hide every other
        // fragment the manager brought back, so only that one is visible, as switchFragment leaves
        // things. The saved fragment must be a BaseFragment or the cast fails.
        if (savedInstanceState != null) {
            Fragment curFragment = getSupportFragmentManager().getFragment(savedInstanceState,
                    "mCurFragment");
            Debug.error("onCreate...savedInstanceState not null,mCurFragment=" + curFragment);
            if (curFragment != null) {
                currentFragment = (BaseFragment) curFragment;
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                    if (fragment != currentFragment) {
                        transaction.hide(fragment);
                    }
                }

                transaction.commit();
            }
        }

    }

    @Override
    protected void onDestroy() {
        // created is cleared before super.onDestroy; tracked tasks are cancelled after it.
        this.created = false;
        super.onDestroy();
        cancelRunningTasks();
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The key must match the one onCreate reads. With no current fragment nothing is stored
        // and onCreate skips the restore.
        if (currentFragment != null) {
            Debug.error("onSaveInstanceState...mCurFragment=" + currentFragment);
            getSupportFragmentManager().putFragment(outState, "mCurFragment",
                    currentFragment);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
