package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.renvozo.libmtsns.SinaWeibo.PlatformSinaWeibo;
import com.renvozo.libmtsns.SinaWeibo.PlatformSinaWeiboConfig;
import com.renvozo.libmtsns.framwork.ShareManager;
import com.renvozo.libmtsns.framwork.util.SnsUtil;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;

/**
 * 微博分享结果的中转：把微博客户端带回的结果交给界面，再广播给发起分享的平台（WeiboResultReceiver）
 */
public class WeiboShareManager {
    private static final WeiboShareManager instance = new WeiboShareManager();
    private Activity context;

    public static WeiboShareManager getInstance() {
        return instance;
    }

    public <T extends Activity & WeiboEntityHandler> void handleIntent(T activity, Intent intent) {
        context = activity;
        PlatformSinaWeiboConfig config = (PlatformSinaWeiboConfig) ShareManager.getPlatformConfig(activity, PlatformSinaWeibo.class);
        WeiboShareSDK.createWeiboAPI(activity, config.getAppKey())
                .handleWeiboResponse(intent, response -> activity.dispatchEntity(new WeiboEntity(response)));
    }

    public void handleEntity(WeiboEntity entity) {
        Intent intent = new Intent("com.renvozo.libmtsns.Weibo.MessageFilter");
        intent.putExtra("errCode", entity.errCode);
        if (entity.errCode == 2) {
            intent.putExtra("errMsg", entity.errMsg);
        }
        intent.putExtra("package", SnsUtil.getApkPackageName(context));
        context.sendBroadcast(intent);
    }
}
