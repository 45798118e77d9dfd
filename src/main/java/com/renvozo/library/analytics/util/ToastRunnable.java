/*
 * Shows the message as a short Toast using the AnalyticsAgent2 singleton's context. Toast requires
 * run to execute on a Looper thread.
 */
package com.renvozo.library.analytics.util;

import android.widget.Toast;

import com.renvozo.library.analytics.config.AnalyticsAgent2;

final class ToastRunnable implements Runnable {

    private String message;

    ToastRunnable(String message){
        this.message = message;
    }

    @Override
    public final void run() {
        Toast.makeText(AnalyticsAgent2.getInstance().getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
