package unnamed;

import com.renvozo.libmtsns.framwork.i.Platform;

/**
 * 微信分享表情，只能分享给好友
 */
public class EmojiShare extends Platform.ShareParams {
    public String title;
    /** 不为空时以UrlMessageRequest发送到该地址 */
    public String url;
    /** 未安装微信时的提示 */
    public String uninstalledTip;
    /** 未安装微信时是否直接toast提示，否则回调-1006 */
    public boolean toastWhenUninstalled = true;

    @Override
    public int getAction() {
        return 3003;
    }
}
