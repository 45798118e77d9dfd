package unnamed;

import android.text.TextUtils;

import com.renvozo.libmtsns.Renren.PlatformRenren;
import com.renvozo.libmtsns.framwork.model.ResultMsg;

import java.util.List;

/**
 * 人人网获取相册列表的回调，成功时附加值为List&lt;RenrenAlbum&gt;
 */
public class RenrenAlbumListener extends HttpResponseListener {
    final PlatformRenren platform;
    final RenrenAlbumShareParams req;

    public RenrenAlbumListener(PlatformRenren platform, RenrenAlbumShareParams req) {
        this.platform = platform;
        this.req = req;
    }

    @Override
    public boolean onResponse(String url, long id, String response) {
        if (!platform.isContextEffect()) {
            return false;
        }
        int errorCode = RenrenApi.getErrorCode(response);
        if (errorCode != 0) {
            platform.callbackStatusOnUI(req.getAction(), platform.getErrorInfoByCode(errorCode),
                    req.lPlatformActionListener);
            return false;
        }
        List<RenrenAlbum> albums = RenrenAlbum.parseList(response);
        if (albums == null) {
            platform.callbackStatusOnUI(req.getAction(), ResultMsg.getMsg(platform.getContext(), -1006),
                    req.lPlatformActionListener);
            return false;
        }
        if (TextUtils.isEmpty(req.ownerId)) {
            RenrenSession.saveAlbums(platform.getContext(), response);
        }
        platform.callbackStatusOnUI(req.getAction(), ResultMsg.getMsg(platform.getContext(), 0),
                req.lPlatformActionListener, albums);
        return true;
    }

    @Override
    public void onFailure(String url, long id, int statusCode, Exception e) {
        if (platform.isContextEffect()) {
            platform.callbackStatusOnUI(req.getAction(), ResultMsg.getMsg(platform.getContext(), -1005),
                    req.lPlatformActionListener);
        }
    }
}
