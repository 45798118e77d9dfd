/*
 * Forwards the page's share data to the host: execute logs the parsed Model's fields, then passes
 * its image, title, description and link to commandListener.onSharePageInfo. Nothing happens when
 * the listener or activity is null, and no reply is posted back to the page here.
 */
package com.renvozo.webview.mtscript;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.listener.share.ShareListener;
import com.renvozo.webview.utils.UnProguard;
import com.renvozo.webview.utils.WebUtils;

/**<p>js 调用 Android 分享当前页面信息<br></p>
*/
public class MTCommandSharePageInfoScript extends BaseCommandScript {
    public MTCommandSharePageInfoScript(Activity activity, CommonWebView webView, Uri uri) {
        super(activity, webView, uri);
    }

    @Override
    public boolean execute() {
        requestParams(new ModelCallback<Model>(Model.class) {
            @Override
            public void handleModel(Model model) {
                // The model's description becomes the share text, and the argument order to
                // onSharePageInfo is image, title, text, link.
                String shareContent = model.description;
                String shareImageUrl = model.image;
                String link = model.link;
                String title = model.title;
                WebUtils
                        .logInfo("MTScript", "title==" + title + "==localUri=" + getLocalUri()+" shareContent=" + shareContent+" shareImageUrl="+shareImageUrl+" link:"+link);
                Activity activity = getActivity();
                if (commandListener != null && activity != null){
                    // The ShareListener passed here overrides no methods.
                    commandListener.onSharePageInfo(activity,shareImageUrl,title, shareContent,link, new ShareListener() {
                    });
                }
            }
        });

        return true;
    }

    @Override
    public boolean isNeedProcessInterval() {
        return true;
    }

    public static class Model implements UnProguard {
        public String description;
        public String image;
        public String link;
        public String title;
    }
}
