package unnamed;

import android.text.TextUtils;

/**
 * WhatsApp分享文字
 */
public class WhatsappTextShareParams extends WhatsappShareParams {

    @Override
    public boolean isValid() {
        return !TextUtils.isEmpty(text);
    }

    @Override
    public int getAction() {
        return 9001;
    }
}
