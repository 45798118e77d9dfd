package unnamed;

import android.graphics.Bitmap;

import com.renvozo.libmtsns.framwork.i.Platform;

/**
 * 微信分享网络图片，imagePath为本地的缩略图来源
 */
public class ImageUrlShare extends Platform.ShareParams {
    public String imageUrl;
    public String title;
    /** 不为空时以UrlMessageRequest发送到该地址 */
    public String url;
    public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    /** 缩略图压缩质量 0-100 */
    public int thumbQuality = 30;
    /** true 分享到朋友圈，false 分享给好友 */
    public boolean toTimeline;
    /** 未安装微信时的提示 */
    public String uninstalledTip;
    /** 未安装微信时是否直接toast提示，否则回调-1006 */
    public boolean toastWhenUninstalled = true;

    public static boolean isTimeline(ImageUrlShare share) {
        return share.toTimeline;
    }

    @Override
    public int getAction() {
        return 3009;
    }
}
