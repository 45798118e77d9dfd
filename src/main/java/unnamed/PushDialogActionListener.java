/*
 * Wraps a push dialog's button listener so that each click logs analytics before it goes on to the
 * wrapped callback. A dialog with exactly two buttons logs cancel and confirm as two-button
 * events. Any other count, including no buttons, logs confirm as a one-button event and logs
 * nothing on cancel.
 */
package unnamed;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Push对话框按钮监听实现
 */

final class PushDialogActionListener implements DialogActionListener {

    final String pushId;
    final String[] buttons;
    final DialogActionListener callback;

    PushDialogActionListener(String[] buttons, String pushId, DialogActionListener callback) {
        this.buttons = buttons;
        this.pushId = pushId;
        this.callback = callback;
    }

    @Override
    public void onCancel(View v) {
        if (buttons != null && buttons.length == 2) {
            ReportUtil.recordClick(888060102);
            Map<String, String> param = new HashMap<>();
            param.put("\u673a\u5185push\u53cc\u94ae\u53d6\u6d88", pushId);
            ReportUtil.logAnalyticsEventWithParams("inpushno_two", param);
        }
        // callback is called without a null check, so it must be given.
        callback.onCancel(v);
    }

    @Override
    public void onConfirm(View v) {
        if (buttons != null && buttons.length == 2) {
            ReportUtil.recordClick(888060101);
            Map<String, String> param = new HashMap<>();
            param.put("\u673a\u5185push\u53cc\u94ae\u786e\u5b9a", pushId);
            ReportUtil.logAnalyticsEventWithParams("inpushyes_two", param);
        } else {
            // This one-button confirm uses the same click id and event that PushDialogKeyListener
            // logs for a back press.
            ReportUtil.recordClick(888060103);
            Map<String, String> param = new HashMap<>();
            param.put("\u673a\u5185push\u5355\u94ae\u786e\u5b9a", pushId);
            ReportUtil.logAnalyticsEventWithParams("inpushyes_one", param);
        }
        callback.onConfirm(v);
    }
}
