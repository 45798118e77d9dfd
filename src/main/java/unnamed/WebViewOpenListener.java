/*
 * Dialog listener that, on confirm, opens WebViewActivity with the stored URL in the extra keyed
 * "URI". Cancel does nothing. The key is a plain string literal, so the reading side must use the
 * same spelling.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.renvozo.boxxcam.activity.MainActivity;
import com.renvozo.boxxcam.activity.WebViewActivity;

public class WebViewOpenListener implements DialogActionListener {
    final MainActivity activity;
    final String url;

    public WebViewOpenListener(MainActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onConfirm(View v) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("URI", url);
        activity.startActivity(intent);
    }

    @Override
    public void onCancel(View v) {

    }
}
