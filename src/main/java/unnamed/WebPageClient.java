/*
 * WebViewClient for WebViewActivity that returns false from shouldOverrideUrlLoading, so the
 * WebView loads each link itself instead of handing it to another app.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renvozo.boxxcam.activity.WebViewActivity;

public class WebPageClient extends WebViewClient {
	final WebViewActivity activity;

	public WebPageClient(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return false;
	}
}
