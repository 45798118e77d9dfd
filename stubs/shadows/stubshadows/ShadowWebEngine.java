// Stand-in for the device's web engine: Robolectric's WebView loads nothing and, unless told, calls none of its
// client's methods. Like the engine, each loaded page calls the WebViewClient's onPageStarted and onPageFinished (on
// the main thread, after loadUrl returns); a tap on a link of the page is the test's call of shouldOverrideUrlLoading.
package stubshadows;

import android.webkit.WebView;
import java.util.Map;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

@Implements(WebView.class)
public class ShadowWebEngine extends ShadowWebView {
    @Implementation
    @Override
    protected void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        if (url != null) performSuccessfulPageLoadClientCallbacks();   // no url: the engine loads nothing
        super.loadUrl(url, additionalHttpHeaders);
    }
}
