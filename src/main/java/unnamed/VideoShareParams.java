package unnamed;

import android.text.TextUtils;

/**
 * WhatsApp分享视频
 */
public class VideoShareParams extends WhatsappShareParams {
    public String videoPath;

    @Override
    public boolean isValid() {
        return !TextUtils.isEmpty(videoPath);
    }

    @Override
    public int getAction() {
        return 9003;
    }
}
