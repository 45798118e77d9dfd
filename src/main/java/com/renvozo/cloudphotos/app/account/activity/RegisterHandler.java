package com.renvozo.cloudphotos.app.account.activity;

import android.os.Handler;
import android.os.Message;

import com.renvozo.cloudphotos.R;

/** Count-down of the "resend code" button of the register page: 2 ticks once a second, 1 stops. */
class RegisterHandler extends Handler {
    final RegisterActivity activity;

    RegisterHandler(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            removeMessages(2);
        } else if (msg.what == 2) {
            activity.countdownSeconds--;
            if (activity.countdownSeconds > 0) {
                activity.registerButton.setText(String.format(
                        activity.getString(R.string.cloudphotos_resend_message_count_down), activity.countdownSeconds));
                activity.registerButton.setEnabled(false);
                sendMessageDelayed(obtainMessage(2), 1000);
            } else {
                activity.registerButton.setText(R.string.cloudphotos_resend_message);
                activity.registerButton.setEnabled(true);
                activity.phoneInput.setEnabled(true);
                activity.countryCodeView.setEnabled(true);
                activity.phoneInput.setTextColor(activity.blackColor);
                activity.showRegisterConfirm();
            }
        }
    }
}
