/*
 * Holds an activity, text and duration so that running it later shows a toast; Toast.makeText
 * needs a thread with a Looper.
 */
package unnamed;

import android.widget.Toast;

import com.renvozo.library.util.ui.activity.BaseFragmentActivity;

public class ToastRunnable implements Runnable {
    final BaseFragmentActivity activity;
    final CharSequence text;
    final int duration;

    public ToastRunnable(BaseFragmentActivity activity, CharSequence text, int duration) {
        this.activity = activity;
        this.text = text;
        this.duration = duration;
    }

    @Override
    public void run() {
        Toast.makeText(activity, text, duration).show();
    }
}
