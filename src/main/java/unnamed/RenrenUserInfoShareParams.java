package unnamed;

import com.renvozo.libmtsns.framwork.i.Platform;

/**
 * 获取人人网用户信息，成功时附加值为用户名
 */
public class RenrenUserInfoShareParams extends Platform.ShareParams {
    /** 不用本地数据，直接请求 */
    public boolean forceRefresh = false;
    /** 返回本地数据后是否再检查更新 */
    public boolean updateAfterCache = true;
    /** 要获取的用户，为空时是当前登录的用户 */
    public String userId;

    @Override
    public int getAction() {
        return 11002;
    }
}
