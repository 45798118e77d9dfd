/*
 * Fragment-activity base that runs ViewHelper.applyToViewTree on the content root once at first
 * start. It wraps a ThrottleGate for click handling and can show toasts from any thread.
 */
package com.renvozo.library.util.ui.activity;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.Toast;

import unnamed.ThrottleGate;
import unnamed.ToastRunnable;
import unnamed.ViewHelper;

public abstract class BaseFragmentActivity extends FragmentActivity {
    ThrottleGate ignoreClickLock = new ThrottleGate();

    protected boolean beginIgnoreNextClick() {
        // Returns the gate's tryAcquire result; pair it with endIgnoreNextClick once the click's
        // work is done.
        return ignoreClickLock.tryAcquire();
    }

    protected void endIgnoreNextClick() {
        ignoreClickLock.markTime();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the gate on every pause, so it is not left held while the activity is in the
        // background.
        ignoreClickLock.release();
    }

    @Override
    public void onStart() {
        super.onStart();
        if(!firstStart) {
            firstStart = true;
            ViewHelper.applyToViewTree((ViewGroup) findViewById(android.R.id.content), false);
        }
    }

    protected boolean firstStart = false;

    public void toastOnUIThread(CharSequence text) {
        toastOnUIThread(text, Toast.LENGTH_LONG);
    }

    /**
     * 在UI线程上Toast
     * @param text
     */
    public void toastOnUIThread(CharSequence text, int duration){
        Looper mL = Looper.getMainLooper();
        Thread mT = mL.getThread();
        Thread cT = Thread.currentThread();
        // Compares the main looper's thread with the caller's thread. On the main thread the toast
        // is shown at once; otherwise a ToastRunnable is posted through runOnUiThread.
        if(mT == cT){
            Toast.makeText(this, text, duration).show();
        }else{
            this.runOnUiThread(new ToastRunnable(this,text,duration));
        }
    }
}
