/*
 * Handles the buttons of a push dialog shown from MainActivity, reading the activity's current
 * push bean on each access. Confirm may open the bean's link in WebViewActivity. Both buttons send
 * analytics, and both clear the bean at the end.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.renvozo.boxxcam.activity.MainActivity;
import com.renvozo.boxxcam.activity.WebViewActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 机外PUSH确认事件
 */
public class PushDialogListener implements DialogActionListener {
    final MainActivity activity;

    public PushDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(View v) {
        //跳转到webview
        if (!TextUtils.isEmpty(MainActivity.getPushBean(activity).getU())) {
            WebViewActivity.launch(activity, MainActivity.getPushBean(activity).getU(), null);
        }
        // A button array of length 2 marks the two-button dialog. Any other length is reported as
        // the one-button confirm event.
        if (MainActivity.getPushBean(activity).getB().length == 2) {
            //记录发生点击的事件
            Map<String, String> maps = new HashMap<>();
            maps.put("机外push弹窗双钮确定", MainActivity.getPushBean(activity).getC());
            ReportUtil.logAnalyticsEventWithParams("pushwintwo_yes", maps);
        } else {
            Map<String, String> maps = new HashMap<>();
            maps.put("机外push弹窗单钮确定", MainActivity.getPushBean(activity).getC());
            ReportUtil.logAnalyticsEventWithParams("pushwinone_yes", maps);
        }
        // The bean is cleared last because every earlier line reads it through getPushBean.
        MainActivity.setPushBean(activity, null);
    }

    @Override
    public void onCancel(View v) {
        // Cancel is reported only for the two-button dialog. In the one-button case the bean is
        // cleared with no event.
        if (MainActivity.getPushBean(activity).getB().length == 2) {
            //记录发生点击的事件
            Map<String, String> maps = new HashMap<>();
            maps.put("机外push弹窗双钮取消", MainActivity.getPushBean(activity).getC());
            ReportUtil.logAnalyticsEventWithParams("pushwintwo_no", maps);
        }
        MainActivity.setPushBean(activity, null);
    }
}
