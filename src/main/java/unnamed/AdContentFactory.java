package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvozo.ad.model.AdModel;
import com.renvozo.webview.core.CommonWebView;

/**
 * 广告网页的内容页：一个打开广告链接的网页
 */
public class AdContentFactory {

    public static Fragment create(AdModel ad) {
        Fragment content = new AdContent();
        Bundle args = new Bundle();
        args.putString("url", ad.linkurl);
        content.setArguments(args);
        return content;
    }

    public static class AdContent extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            CommonWebView webView = new CommonWebView(getActivity());
            webView.loadUrl(getArguments().getString("url"));
            return webView;
        }
    }
}
