package unnamed;

import android.view.View;

import com.renvozo.boxxcam.activity.MainActivity;

public class UpdateDialogListener implements DialogActionListener {
    final MainActivity activity;
    final String url;

    public UpdateDialogListener(MainActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onConfirm(View v) {
        ReportUtil.recordClick(888060102);
    }

    @Override
    public void onCancel(View v) {
        DownloadHelper.downloadFile(url);
        ReportUtil.recordClick(888060101);
    }
}
