package unnamed;

import com.renvozo.libmtsns.framwork.i.Platform;

/**
 * WhatsApp分享参数的基类
 */
public abstract class WhatsappShareParams extends Platform.ShareParams {
    /** 未安装WhatsApp时的提示 */
    public String uninstalledMessage;
    /** 未安装WhatsApp时是否直接toast提示，否则回调-1006 */
    public boolean toastWhenUninstalled = true;

    public WhatsappShareParams() {
        isNeedLogin = false;
    }

    /**
     * 分享内容是否完整
     */
    public abstract boolean isValid();
}
