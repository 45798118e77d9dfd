package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.renvozo.ad.model.AdModel;

/**
 * 广告网页中的动作由应用处理：分享、对话框、统计、链接跳转
 */
public abstract class AdActionHandler {

    public abstract void executeShareSNS(Fragment fragment, String pkg, ShareInfo shareInfo);

    public abstract Dialog createDialog(Activity activity);

    public abstract void trackPopularize(int event, AdModel adModel);

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * @return true表示链接已由应用处理
     */
    public abstract boolean handleAdUrl(Activity activity, AdModel adModel, String adUrl);

    public abstract void onAdDismissed();
}
