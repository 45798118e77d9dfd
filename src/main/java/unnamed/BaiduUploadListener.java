package unnamed;

import com.renvozo.libmtsns.Baidu.PlatformBaidu;

/**
 * 百度网盘上传进度的回调
 */
public class BaiduUploadListener {
    final PlatformBaidu platform;
    final BaiduShareParams req;

    public BaiduUploadListener(PlatformBaidu platform, BaiduShareParams req) {
        this.platform = platform;
        this.req = req;
    }

    /**
     * @param progress 0-100
     */
    public void onProgress(int progress) {
        if (platform.isContextEffect()) {
            platform.callbackProgressOnUI(req.getAction(), progress, req.lPlatformActionListener);
        }
    }
}
