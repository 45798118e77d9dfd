package unnamed;

import com.renvozo.libmtsns.framwork.i.Platform;

/**
 * 上传图片到百度网盘
 */
public class BaiduShareParams extends Platform.ShareParams {
    /** 直接上传，否则先弹出可取消的上传进度框 */
    public boolean directUpload = false;

    @Override
    public int getAction() {
        return 8001;
    }
}
