/*
 * Drives the resend countdown on the registration screen by decrementing the activity's
 * countdownSeconds once per second through delayed messages the handler posts to itself. Message 1
 * cancels any queued tick, and message 2 is a tick.
 */
package com.renvozo.account.activity;

import android.os.Handler;
import android.os.Message;

import com.renvozo.cloudphotos.R;

/**
 * 倒计时的handler.
 */
class CountDownHandler extends Handler {

    final RegisterActivity activity;

    CountDownHandler(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                removeMessages(2);
                break;
            case 2:
                // Each tick decrements before the label is drawn, so from 60 the first label shows
                // 59, and the tick that reaches 0 takes the else branch.
                activity.countdownSeconds--;
                String format = activity.getString(R.string.cloudphotos_resend_message_count_down);
                String buttonLabel = String.format(format, activity.countdownSeconds);
                activity.registerTextView.setText(buttonLabel);
                if (activity.countdownSeconds > 0) {
                    activity.registerTextView.setEnabled(false);
                    // 递归发送倒数
                    Message countDownMessage = obtainMessage(2);
                    sendMessageDelayed(countDownMessage, 1000);
                } else {
                    // At zero, the resend label returns and the button, phone input and country
                    // code view are enabled again.
                    activity.registerTextView.setText(R.string.cloudphotos_resend_message);
                    activity.registerTextView.setEnabled(true);
                    activity.phoneInput.setEnabled(true);
                    activity.countryCodeView.setEnabled(true);
                    activity.phoneInput
                            .setTextColor(activity.activityContext.getResources().getColor(R.color.black));
                    activity.showRegisterConfirm();
                }
        }
    }
}
