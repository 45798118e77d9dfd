/*
 * Key listener for the two-button push dialog that reports a Back key press as the same two-button
 * cancel event that PushDialogListener sends from onCancel.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.renvozo.boxxcam.activity.MainActivity;

import java.util.HashMap;
import java.util.Map;

/*
 * 机外PUSH上报统计back键事件
 */
public class PushTwoKeyListener implements DialogInterface.OnKeyListener {
    final MainActivity activity;

    public PushTwoKeyListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Checking ACTION_DOWN means one press logs once, not again on key up.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                Map<String, String> maps = new HashMap<>();
                maps.put("机外push弹窗双钮取消", MainActivity.getPushBean(activity).getC());
                ReportUtil.logAnalyticsEventWithParams("pushwintwo_no", maps);
            }
        }
        // Returning false leaves the event unconsumed, so the dialog's normal Back handling still
        // runs.
        return false;
    }
}
