package unnamed;

import com.renvozo.libmtsns.framwork.i.Platform;

/**
 * 获取微信用户信息，成功时回调的附加值为WeixinUserInfo
 */
public class UserInfoShare extends Platform.ShareParams {
    /** 先回调本地保存的用户信息 */
    public boolean useCache = true;
    /** 回调本地信息后是否继续检查更新 */
    public boolean continueAfterCache = true;
    /** 静默获取，不显示进度框 */
    public boolean silent;
    public boolean showProgress = true;

    @Override
    public int getAction() {
        return 3006;
    }
}
