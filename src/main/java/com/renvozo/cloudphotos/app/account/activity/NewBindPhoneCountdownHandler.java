package com.renvozo.cloudphotos.app.account.activity;

import android.os.Handler;
import android.os.Message;

import com.renvozo.cloudphotos.R;

/** Count-down of the "resend code" button of the new-phone page: 2 ticks once a second, 1 stops. */
class NewBindPhoneCountdownHandler extends Handler {
    final VerifyPhoneNumActivity activity;

    NewBindPhoneCountdownHandler(VerifyPhoneNumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            removeMessages(2);
        } else if (msg.what == 2) {
            activity.countdown--;
            if (activity.countdown > 0) {
                activity.sendCodeButton.setText(String.format(
                        activity.getString(R.string.cloudphotos_resend_message_count_down), activity.countdown));
                activity.sendCodeButton.setEnabled(false);
                sendMessageDelayed(obtainMessage(2), 1000);
            } else {
                activity.sendCodeButton.setText(R.string.cloudphotos_resend_message);
                activity.sendCodeButton.setEnabled(true);
                activity.setPhoneInputEnabled(true);
            }
        }
    }
}
