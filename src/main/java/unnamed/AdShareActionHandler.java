/*
 * Carries out the actions an ad can request: sharing a title, link and image to a social platform
 * chosen by a string key, opening one of three camera screens from an ad link, and logging ad
 * events to analytics. executeShareSNS works from the fragment's host activity. For the "qq",
 * "qqzone" and "sina" keys it stops with a toast when the matching client package is not
 * installed. handleAdUrl starts the chosen camera screen and closes the current one. The other
 * overrides only log or do nothing.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.renvozo.ad.model.AdModel;
import com.renvozo.boxxcam.activity.CollageCameraActivity;
import com.renvozo.boxxcam.activity.EffectCameraActivity;
import com.renvozo.boxxcam.activity.SelfieCameraActivity;
import com.renvozo.boxxcam.app.BoxxCam;
import com.renvozo.libmtsns.SinaWeibo.PlatformWeiboSSOShare;
import com.renvozo.libmtsns.Weixin.PlatformWeixin;
import com.renvozo.libmtsns.framwork.ShareManager;
import com.renvozo.libmtsns.framwork.i.Platform;
import com.renvozo.library.util.Debug.Debug;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AdShareActionHandler extends AdActionHandler {

    @Override
    public void executeShareSNS(Fragment fragment,String pkg,ShareInfo shareInfo) {
    	Debug.errorWithTag("lch", "executeShareSNS");
    	Activity activity = fragment.getActivity();
    	// A detached fragment has no activity, and every branch needs it for strings and SDK
    	// calls, so nothing is shared then.
    	if(activity == null) {
    		return;
    	}
    	// Switching on a null platform string throws NullPointerException, while a key that
    	// matches no case falls through and nothing happens.
    	switch(shareInfo.getPlatform()) {
    	// Both weixin keys use the same platform class and identical content; only toTimeline
    	// differs, false here and true for "weixincircle".
    	case "weixin":
    		Platform weixin = ShareManager.getPlatform(activity, PlatformWeixin.class);
            ShareContent sharepParam = new ShareContent();
            sharepParam.withThumb = false;

            sharepParam.text = shareInfo.getTitle();
            sharepParam.url = shareInfo.getUrl();
            sharepParam.toTimeline = false;
            sharepParam.description = activity.getString(R.string.weixin_share_title);
            weixin.doAction(sharepParam);
    		break;
    	case "weixincircle":
    		Platform weixincircle = ShareManager.getPlatform(activity, PlatformWeixin.class);
            ShareContent sharepParams = new ShareContent();
            sharepParams.withThumb = false;

            sharepParams.text = shareInfo.getTitle();
            sharepParams.url = shareInfo.getUrl();
            sharepParams.toTimeline = true;
            sharepParams.description = activity.getString(R.string.weixin_share_title);
            weixincircle.doAction(sharepParams);
    		break;
    	case "qq":
    	    Bundle bundle;
    	    // Without the client package a single toast is shown and the method returns before any
    	    // bundle or SDK call.
    	    if(AppInstallChecker.isAppInstalled("com.tencent.mobileqq")==false){
    	        SingleToastUtil.init(BoxxCam.getInstance());
                SingleToastUtil.show(activity.getString(R.string.qq_install));
    	        return;
    	    }
            // The key names are the ones read by Tencent's shareToQQ, and the single image URL
            // goes in as a one-element list.
            bundle = new Bundle();
            bundle.putInt("req_type", 1);
            bundle.putString("title", shareInfo.getTitle());
            bundle.putString("targetUrl", shareInfo.getUrl());
            ArrayList<String> imgUrlList = new ArrayList<String>();
            imgUrlList.add(shareInfo.getImageUrl());
            bundle.putStringArrayList("imageUrl", imgUrlList);
            bundle.putString("appName", activity.getString(R.string.app_name));

            // A new Tencent instance is built for each share from the app id resource, and
            // QqShareCallback receives this handler for the result.
            Tencent mQqShareApi = Tencent.createInstance(activity.getString(R.string.qq_app_id), activity);

            mQqShareApi.shareToQQ(activity, bundle, new QqShareCallback(this));
    		break;
    	case "qqzone":
    	    // The same package is checked as for "qq" before the zone share is attempted.
    	    if(AppInstallChecker.isAppInstalled("com.tencent.mobileqq")==false){
    	        SingleToastUtil.init(BoxxCam.getInstance());
                SingleToastUtil.show(activity.getString(R.string.qq_install));
    	        return;
    	    }
    		Bundle params = new Bundle();
            params.putInt("req_type", 1);
            params.putString("title", shareInfo.getTitle());
            params.putString("summary", "");
            params.putString("targetUrl",shareInfo.getUrl());
            ArrayList<String> imgUrls = new ArrayList<String>();
            imgUrls.add(shareInfo.getImageUrl());
            params.putStringArrayList("imageUrl", imgUrls);
            Tencent qqShare = Tencent.createInstance(activity.getString(R.string.qq_app_id),activity);
            // Unlike the "qq" branch, no appName is put, and the result goes to a plain
            // BaseTencentListener.
            qqShare.shareToQzone(activity, params,new BaseTencentListener());
    		break;
    	case "sina":
    		if(AppInstallChecker.isAppInstalled("com.sina.weibo")==false){
    		    SingleToastUtil.init(BoxxCam.getInstance());
                SingleToastUtil.show(activity.getString(R.string.weibo_install));
                return;
            }
            PlatformWeiboSSOShare weibo;
            // The platform object is cast to the SSO share type, whose doAction takes the
            // parameters built below.
            weibo = (PlatformWeiboSSOShare) ShareManager.getPlatform(fragment.getActivity(), PlatformWeiboSSOShare.class);
            WeiboShareParams weiboShareParams = new WeiboShareParams();
            weiboShareParams.imagePath = shareInfo.getUrl();
            weiboShareParams.text = shareInfo.getTitle();
            weiboShareParams.url=shareInfo.getUrl();
            weibo.doAction(weiboShareParams);
    		break;
    	}
    }

    /**
     * Gives callers no dialog.
     */
    @Override
    public Dialog createDialog(Activity activity) {
        return null;
    }

    @Override
    public void trackPopularize(int event, AdModel adModel) {
        // Every event except 4 is logged; e.g. an ad with id 17 sends {ad_popularize: "17"} under
        // the event name ad_popularize.
        if(event != 4) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("ad_popularize", ""+adModel.id);
            ReportUtil.logUmengEventWithParams(BoxxCam.getInstance(), "ad_popularize", map);
        }

    }

    /**
     * Only logs; no request or result code is handled.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	Debug.errorWithTag("lch", "onActivityResult");
    }

    @Override
    public boolean handleAdUrl(Activity activity, AdModel adModel, String adUrl) {
    	// Empty or null links are ignored. Matching uses contains, so the first scheme found in
    	// texiao, zipai, pintu order wins; e.g. a link holding both texiao and pintu opens
    	// EffectCameraActivity.
    	if(!TextUtils.isEmpty(adUrl)){
            Intent intent = null;
            if(adUrl.contains("wnxj://texiao")){
                intent = new Intent(activity, EffectCameraActivity.class);
            }else if(adUrl.contains("wnxj://zipai")){
                intent = new Intent(activity, SelfieCameraActivity.class);
            }else if(adUrl.contains("wnxj://pintu")){
                intent = new Intent(activity, CollageCameraActivity.class);
            }
            if(intent != null){
                activity.startActivity(intent);
                // The current screen is closed after the camera screen starts, and a link matching
                // none of the three leaves it open.
                activity.finish();
            }
        }
		// Returns false on every path, including after a camera screen was started.
		return false;
    }


    @Override
    public void onAdDismissed() {

    }
}
