/*
 * Shares to the Weixin timeline when clicked: it hooks the result callback into WXEntryActivity,
 * closes the share dialog, and logs filcamunlock_yes. It then sends share text, a link, a
 * launcher-icon thumbnail and an image path taken from resources.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.view.View;

import com.renvozo.boxxcam.wxapi.WXEntryActivity;
import com.renvozo.libmtsns.Weixin.PlatformWeixin;
import com.renvozo.libmtsns.framwork.ShareManager;
import com.renvozo.libmtsns.framwork.i.Platform;

import java.util.HashMap;
import java.util.Map;

final class WeixinShareClickListener implements View.OnClickListener {
    final ResultCallback sd;
    final Dialog shareDialog;
    final Activity activity;

    WeixinShareClickListener(ResultCallback sd, Dialog shareDialog, Activity activity) {
        this.sd = sd;
        this.shareDialog = shareDialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Registered before doAction, so WXEntryActivity already holds sd when the share starts.
        WXEntryActivity.setResultCallback(sd);
        shareDialog.dismiss();
        Map<String, String> eventMap = new HashMap<String, String>();
        eventMap.put("万能相机解锁", "微信朋友圈");
        ReportUtil.logAnalyticsEventWithParams("filcamunlock_yes",
                eventMap);
        Platform platformWeixin = ShareManager.getPlatform(activity, PlatformWeixin.class);
        ShareContent shareContent = new ShareContent();
        shareContent.toTimeline = true;
        shareContent.text = activity.getString(R.string.share_text);
        shareContent.url = activity.getString(R.string.share_url);
        shareContent.withThumb = true;
        // The thumbnail is decoded again from the launcher icon on every click.
        shareContent.thumbBitmap = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_launcher);
        shareContent.imagePath = activity.getString(R.string.share_image_path);
        platformWeixin.doAction(shareContent);
    }
}
