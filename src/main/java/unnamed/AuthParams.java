package unnamed;

import com.renvozo.libmtsns.framwork.i.Platform;

/**
 * 微信授权请求参数的基类
 */
public abstract class AuthParams extends Platform.ShareParams {
    /** 未安装微信时的提示 */
    public String uninstalledTip;
    /** 未安装微信时是否直接toast提示，否则回调-1006 */
    public boolean toastWhenUninstalled = true;
}
