package unnamed;

import com.renvozo.libmtsns.framwork.i.Platform;

/**
 * 获取人人网相册列表，成功时附加值为List&lt;RenrenAlbum&gt;
 */
public class RenrenAlbumShareParams extends Platform.ShareParams {
    /** 不用本地数据，直接请求 */
    public boolean forceRefresh = false;
    /** 返回本地数据后是否再检查更新 */
    public boolean updateAfterCache = true;
    /** 相册的主人，为空时是当前登录的用户 */
    public String ownerId;

    @Override
    public int getAction() {
        return 11003;
    }
}
