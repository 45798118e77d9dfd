package unnamed;

import android.content.DialogInterface;

import com.renvozo.base.CpBaseActivity;

/**
 * 加载框关闭后, 界面不再处于加载中
 */
public class LoadingDialogDismissListener implements DialogInterface.OnDismissListener {
    final CpBaseActivity activity;

    public LoadingDialogDismissListener(CpBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.loading = false;
    }
}
