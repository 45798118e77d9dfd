/*
 * Key listener for the one-button push dialog that reports a Back key press as the one-button
 * confirm event, using the current push bean's value.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.renvozo.boxxcam.activity.MainActivity;

import java.util.HashMap;
import java.util.Map;

public class PushOneKeyListener implements DialogInterface.OnKeyListener {
    final MainActivity activity;

    public PushOneKeyListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the down event counts, so one press logs once and not again on key up.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                Map<String, String> maps = new HashMap<>();
                maps.put("机外push弹窗单钮确定", MainActivity.getPushBean(activity).getC());
                ReportUtil.logAnalyticsEventWithParams("pushwinone_yes", maps);
            }
        }
        // Returning false leaves the key unconsumed, so the dialog's own Back handling still runs.
        return false;
    }
}
