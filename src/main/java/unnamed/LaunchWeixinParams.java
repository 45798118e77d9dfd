package unnamed;

import com.renvozo.libmtsns.framwork.i.Platform;

/**
 * 打开微信（关注公众号等），intentAction为启动微信所用的action
 */
public class LaunchWeixinParams extends Platform.ShareParams {
    public String intentAction;
    /** 未安装微信时的提示 */
    public String uninstalledTip;
    /** 未安装微信时是否直接toast提示，否则回调-1006 */
    public boolean toastWhenUninstalled = true;

    @Override
    public int getAction() {
        return 3004;
    }
}
