package unnamed;

import com.renvozo.libmtsns.framwork.i.Platform;

/**
 * 微信分享文件（App数据），imagePath为文件路径
 */
public class AppExtendShare extends Platform.ShareParams {
    public String title;
    public String description;
    public String extInfo;
    /** true 分享到朋友圈，false 分享给好友 */
    public boolean toTimeline;
    /** 未安装微信时的提示 */
    public String uninstalledTip;
    /** 未安装微信时是否直接toast提示，否则回调-1006 */
    public boolean toastWhenUninstalled = true;

    @Override
    public int getAction() {
        return 3007;
    }
}
