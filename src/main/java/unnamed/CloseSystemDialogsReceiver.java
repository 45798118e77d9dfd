package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renvozo.base.CpBaseActivity;

/**
 * 按下 Home 键或打开最近任务(系统发出 ACTION_CLOSE_SYSTEM_DIALOGS)时, 关闭界面上的加载框
 */
public class CloseSystemDialogsReceiver extends BroadcastReceiver {
    final CpBaseActivity activity;

    public CloseSystemDialogsReceiver(CpBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
            activity.hideLoadingDialog();
        }
    }
}
