package unnamed;

import android.graphics.Bitmap;

import com.renvozo.libmtsns.framwork.i.Platform;

/**
 * 微信分享网页：text为标题，url为网页地址，
 * 缩略图取thumbBitmap，为空时取imagePath
 */
public class ShareContent extends Platform.ShareParams {
    public String url;
    public String description;
    /** 是否带缩略图 */
    public boolean withThumb = true;
    public Bitmap thumbBitmap;
    /** true 分享到朋友圈，false 分享给好友 */
    public boolean toTimeline;
    /** 未安装微信时的提示 */
    public String uninstalledTip;
    /** 未安装微信时是否直接toast提示，否则回调-1006 */
    public boolean toastWhenUninstalled = true;

    @Override
    public int getAction() {
        return 3001;
    }
}
