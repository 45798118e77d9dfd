/*
 * Logs analytics when the back key is pressed on a push dialog, using the same events as
 * PushDialogActionListener. A two-button dialog logs the cancel event; any other logs the
 * one-button confirm event. Only the key-down action counts, so one press logs once.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * Push对话框按键监听实现
 */

final class PushDialogKeyListener implements DialogInterface.OnKeyListener {

    final String pushId;
    final String[] buttons;

    PushDialogKeyListener(String[] buttons, String pushId) {
        this.buttons = buttons;
        this.pushId = pushId;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (buttons == null || buttons.length != 2) {
                ReportUtil.recordClick(888060103);
                Map<String, String> param = new HashMap<>();
                param.put("\u673a\u5185push\u5355\u94ae\u786e\u5b9a", pushId);
                ReportUtil.logAnalyticsEventWithParams("inpushyes_one", param);
            } else {
                ReportUtil.recordClick(888060102);
                Map<String, String> param = new HashMap<>();
                param.put("\u673a\u5185push\u53cc\u94ae\u53d6\u6d88", pushId);
                ReportUtil.logAnalyticsEventWithParams("inpushno_two", param);
            }
        }
        // Returning false leaves the key unconsumed, so the dialog still applies its own back
        // handling.
        return false;
    }
}
