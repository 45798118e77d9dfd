/*
 * Dialog listener that, on confirm, passes its stored URL to DownloadHelper.downloadFile. Cancel
 * does nothing.
 */
package unnamed;

import android.view.View;

import com.renvozo.boxxcam.activity.MainActivity;

public class UrlOpenListener implements DialogActionListener {
    final MainActivity activity;
    final String url;

    public UrlOpenListener(MainActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onConfirm(View v) {
        DownloadHelper.downloadFile(url);
    }

    @Override
    public void onCancel(View v) {

    }
}
