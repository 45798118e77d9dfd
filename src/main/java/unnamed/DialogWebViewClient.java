/*
 * Intercepts link navigation inside a dialog's WebView and turns each link into an action: a store
 * intent, a camera screen, the cloud album or a file download. The dialog is shown by
 * onPageStarted only when the page that starts is the URL given to the constructor, and every
 * intercepted navigation dismisses it.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renvozo.boxxcam.activity.CollageCameraActivity;
import com.renvozo.boxxcam.activity.EffectCameraActivity;
import com.renvozo.boxxcam.activity.SelfieCameraActivity;
import com.renvozo.cloudphotos.CloudphotosConfig;

final class DialogWebViewClient extends WebViewClient {
    final Activity activity;
    final Dialog dialog;
    final String url;

    DialogWebViewClient(Activity activity, Dialog dialog, String url) {
        this.activity = activity;
        this.dialog = dialog;
        this.url = url;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean hasLaunched = false;
        Intent intent = null;
        // A market scheme gets an ACTION_VIEW intent, but a later wnxj match replaces that intent.
        String scheme = Uri.parse(url).getScheme();
        if (scheme.equals("market")) {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
        }
        if (url.contains("wnxj://effect")) {
            intent = new Intent(activity, EffectCameraActivity.class);
        } else if (url.contains("wnxj://selfie")) {
            intent = new Intent(activity, SelfieCameraActivity.class);
        } else if (url.contains("wnxj://collage")) {
            intent = new Intent(activity, CollageCameraActivity.class);
        } else if (url.contains("wnxj://cloudalbum")) {
            // The cloud album starts directly, not through an intent, so intent stays null and,
            // for a non-http URL, the method returns false.
            CloudphotosConfig.startCloudPhotos(activity, true);
        }
        if(intent != null){
            // the url is consumed even if no activity handles the intent
            hasLaunched = true;
            try {
                activity.startActivity(intent);
                hasLaunched = true;
            } catch (ActivityNotFoundException e) {}
        }else if(Uri.parse(url).getScheme().equals("http")||Uri.parse(url).getScheme().equals("https")){
            // Both arguments are the full URL; for example, an https link is downloaded and true
            // is returned so the WebView does not load it.
            DownloadHelper.downloadFile(url, url);
            hasLaunched = true;
        }
        
        dialog.dismiss();
        return hasLaunched;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, this.url, favicon);
        // Only the starting URL shows the dialog, so pages reached later do not reopen it.
        if (url.equals(this.url))
            dialog.show();
    }
}
