package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.renvozo.ad.model.AdModel;

/**
 * 广告被点击（进入）、关闭时的处理
 */
public class AdEventHandler {

    /**
     * 点击广告：已安装推广的应用时打开它，否则打开广告链接
     */
    public void onAdEnter(Context context, AdModel adModel) {
        handleAdAction(context, "enter", adModel.linkurl, adModel.title, adModel.packageName);
    }

    protected void handleAdAction(Context context, String adAction, String adUrl, String appName, String packageName) {
        Intent intent = null;
        if (!TextUtils.isEmpty(packageName)) {
            PackageManager packageManager = context.getPackageManager();
            intent = packageManager.getLaunchIntentForPackage(packageName);
        }
        if (intent == null && !TextUtils.isEmpty(adUrl)) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(adUrl));
        }
        if (intent == null) {
            return;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // 没有能打开该链接的应用
        }
    }

    public void onAdClose(Context context, AdModel adModel) {
    }

    public void followWeChatAccount(Context context, AdModel adModel) {
    }
}
