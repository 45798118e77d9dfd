package unnamed;

import android.text.TextUtils;

/**
 * WhatsApp分享图片
 */
public class ImageShareParams extends WhatsappShareParams {

    @Override
    public boolean isValid() {
        return !TextUtils.isEmpty(imagePath);
    }

    @Override
    public int getAction() {
        return 9002;
    }
}
