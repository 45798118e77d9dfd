package unnamed;

import android.text.TextUtils;

import com.renvozo.library.analytics.util.Md5Util;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 人人网开放接口（restserver.do，以access_token和应用secret签名）
 */
public class RenrenApi {
    private static final String SERVER_URL = "https://api.renren.com/restserver.do";

    /**
     * 上传照片，req.text为照片描述
     */
    public static void sharePhoto(String accessToken, String appSecret, RenrenPhotoShareParams req,
            HttpResponseListener listener) {
        List<RenrenRequestParam> params = new ArrayList<RenrenRequestParam>();
        params.add(new RenrenRequestParam("method", "photos.upload"));
        if (!TextUtils.isEmpty(req.text)) {
            params.add(new RenrenRequestParam("caption", req.text));
        }
        Map<String, Object> map = sign(accessToken, appSecret, params);
        map.put("upload", new File(req.imagePath));
        HttpClient.getInstance().requestAsync(listener, new HttpRequest(SERVER_URL, map));
    }

    /**
     * 获取用户信息，userId为空时是当前登录的用户
     */
    public static void requestUserInfo(String accessToken, String appSecret, String userId,
            HttpResponseListener listener) {
        List<RenrenRequestParam> params = new ArrayList<RenrenRequestParam>();
        params.add(new RenrenRequestParam("method", "users.getInfo"));
        params.add(new RenrenRequestParam("fields", "uid,name"));
        if (!TextUtils.isEmpty(userId)) {
            params.add(new RenrenRequestParam("uids", userId));
        }
        HttpClient.getInstance().requestAsync(listener,
                new HttpRequest(SERVER_URL, sign(accessToken, appSecret, params)));
    }

    /**
     * 获取ownerId的相册列表，ownerId为空时是当前登录的用户userId
     */
    public static void requestAlbums(String accessToken, String userId, String appSecret, String ownerId,
            HttpResponseListener listener) {
        List<RenrenRequestParam> params = new ArrayList<RenrenRequestParam>();
        params.add(new RenrenRequestParam("method", "photos.getAlbums"));
        params.add(new RenrenRequestParam("uid", TextUtils.isEmpty(ownerId) ? userId : ownerId));
        HttpClient.getInstance().requestAsync(listener,
                new HttpRequest(SERVER_URL, sign(accessToken, appSecret, params)));
    }

    /**
     * 人人网返回的错误码，没有出错时为0
     */
    public static int getErrorCode(String response) {
        if (response == null) {
            return -1;
        }
        if (!response.trim().startsWith("{")) {
            return 0;
        }
        try {
            return new JSONObject(response).optInt("error_code", 0);
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * 加上公共参数和签名sig=md5(按参数名排序的name=value串接+secret)
     */
    private static Map<String, Object> sign(String accessToken, String appSecret, List<RenrenRequestParam> params) {
        params.add(new RenrenRequestParam("v", "1.0"));
        params.add(new RenrenRequestParam("format", "JSON"));
        params.add(new RenrenRequestParam("access_token", accessToken));
        Collections.sort(params);
        StringBuilder builder = new StringBuilder();
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        for (RenrenRequestParam param : params) {
            builder.append(param.getName()).append('=').append(param.getValue());
            map.put(param.getName(), param.getValue());
        }
        builder.append(appSecret);
        map.put("sig", Md5Util.md5String(builder.toString()).toLowerCase());
        return map;
    }
}
