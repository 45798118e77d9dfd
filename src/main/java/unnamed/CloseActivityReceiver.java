package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renvozo.base.CpFragmentActivity;

/**
 * 收到 CLOSE_ACTIVITY_ACTION 广播时关闭界面
 */
public class CloseActivityReceiver extends BroadcastReceiver {
    final CpFragmentActivity activity;

    public CloseActivityReceiver(CpFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("CLOSE_ACTIVITY_ACTION".equals(intent.getAction())) {
            activity.unregisterCloseActivityReceiver();
            activity.finish();
        }
    }
}
