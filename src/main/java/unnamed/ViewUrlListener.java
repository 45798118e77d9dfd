/*
 * Dialog listener that, on confirm, opens its stored URL with an ACTION_VIEW intent so a matching
 * installed app can handle it.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.renvozo.boxxcam.activity.MainActivity;

public class ViewUrlListener implements DialogActionListener {
    final MainActivity activity;
    final String url;

    public ViewUrlListener(MainActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onConfirm(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // The activity starts only when some app resolves the intent, which avoids
        // ActivityNotFoundException. With no handler, confirm has no effect.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }

    @Override
    public void onCancel(View v) {

    }
}
